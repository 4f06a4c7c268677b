/*
 * Binds PushSwitchActivity's SwitchCompat field push to R.id.switch_compat and nulls it again on
 * unbind. If that view is missing, the call fails with the field name in its message.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class PushSwitchActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.PushSwitchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_compat, "field 'push'");
    target.push = finder.castView(view, R.id.switch_compat, "field 'push'");
  }

  @Override public void unbind(T target) {
    target.push = null;
  }
}
