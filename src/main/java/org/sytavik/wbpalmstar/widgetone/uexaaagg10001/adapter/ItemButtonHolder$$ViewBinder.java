/*
 * Connects ItemButtonHolder's icon, label and btn fields to the views with ids R.id.icon,
 * R.id.label and R.id.btn, failing with the field name when one is missing or of the wrong type;
 * unbind nulls the same three fields.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ItemButtonHolder$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemButtonHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
  }

  /**
   * Clears the fields so the holder drops its references to the views.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.label = null;
    target.btn = null;
  }
}
