/*
 * Connects BloodPressureHistoryActivity's view fields to views found by id in the source, and
 * clears them again. bind looks up each id with findRequiredView, which fails with the quoted
 * field description when the view is absent. Only tvDate is cast, to TextView. unbind nulls every
 * field that bind sets.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class BloodPressureHistoryActivity$$ViewBinder<T extends BloodPressureHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_date_pick, "field 'layoutDatePick'");
    target.layoutDatePick = view;
    view = finder.findRequiredView(source, R.id.pre_date, "field 'preDate'");
    target.preDate = view;
    view = finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
    target.nextDate = view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // The tip field is bound to the no_data view.
    view = finder.findRequiredView(source, R.id.no_data, "field 'tip'");
    target.tip = view;
  }

  @Override public void unbind(T target) {
    target.layoutDatePick = null;
    target.preDate = null;
    target.nextDate = null;
    target.tvDate = null;
    target.tip = null;
  }
}
