/*
 * Binds ScheduleHolder.label to the view with id label and clears it again on unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ScheduleAdapter$ScheduleHolder$$ViewBinder<T extends ScheduleAdapter.ScheduleHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the layout has no such view.
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = (TextView) finder.castView(view, R.id.label, "field 'label'");
  }

  @Override
  public void unbind(T target) {
    target.label = null;
  }
}
