/*
 * Binds BpSettingOldActivity's one field, the SwitchCompat with id sc_upload_data, failing with
 * the quoted field description if the view is missing or of the wrong type, and nulls it in
 * unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class BpSettingOldActivity$$ViewBinder<T extends BpSettingOldActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sc_upload_data, "field 'mSwitchCompat'");
    target.mSwitchCompat = (SwitchCompat) finder.castView(view, R.id.sc_upload_data, "field 'mSwitchCompat'");
  }

  @Override public void unbind(T target) {
    target.mSwitchCompat = null;
  }
}
