/*
 * Fills the icon, label and level fields of a Wi-Fi row holder from its view tree, and clears them
 * again on unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class WifiListAdapter$WifiViewHolder$$ViewBinder<T extends WifiListAdapter.WifiViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found, so all three ids must exist in the row
    // layout.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = finder.castView(view, R.id.level, "field 'level'");
  }

  @Override public void unbind(T target) {
    // Drops the view references so the holder no longer keeps them.
    target.icon = null;
    target.label = null;
    target.level = null;
  }
}
