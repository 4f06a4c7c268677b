/*
 * Binds the device-list row's four views to the holder's fields by id and clears them again on
 * unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class DeviceListAdapter$DeviceListHolder$$ViewBinder<T extends DeviceListAdapter.DeviceListHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws when the id is absent from the row and names
   * the field in its message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.did, "field 'did'");
    target.did = finder.castView(view, R.id.did, "field 'did'");
    view = finder.findRequiredView(source, R.id.function, "field 'function'");
    target.function = finder.castView(view, R.id.function, "field 'function'");
  }

  /**
   * Nulls every bound field so the holder drops its view references.
   */
  @Override
  public void unbind(T target) {
    target.icon = null;
    target.nickname = null;
    target.did = null;
    target.function = null;
  }
}
