/*
 * Assigns the two RecyclerView fields of a ControlShoesActivity from its layout and nulls them in
 * unbind. Both ids are required, so a layout missing either one makes bind fail with the quoted
 * field name.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ControlShoesActivity$$ViewBinder<T extends ControlShoesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_massage_mode, "field 'rvMassageMode'");
    target.rvMassageMode = finder.castView(view, R.id.rv_massage_mode, "field 'rvMassageMode'");
    view = finder.findRequiredView(source, R.id.rv_massage_location, "field 'rvMassageLocation'");
    target.rvMassageLocation = finder.castView(view, R.id.rv_massage_location, "field 'rvMassageLocation'");
  }

  @Override public void unbind(T target) {
    target.rvMassageMode = null;
    target.rvMassageLocation = null;
  }
}
