/*
 * Looks up the four views that SleepCalActivity uses, assigns them to its package-private fields,
 * and clears them again in unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class SleepCalActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SleepCalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.sleep_cal_tv_time_slot, "field 'mTvTimeSlot'");
    target.mTvTimeSlot = finder.castView(view, R.id.sleep_cal_tv_time_slot, "field 'mTvTimeSlot'");
    view = finder.findRequiredView(source, R.id.sleep_cal_cb_switch, "field 'mCbSwitch'");
    target.mCbSwitch = finder.castView(view, R.id.sleep_cal_cb_switch, "field 'mCbSwitch'");
    // timeLayout is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.layout_time, "field 'timeLayout'");
    target.timeLayout = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views.
    target.refreshLayout = null;
    target.mTvTimeSlot = null;
    target.mCbSwitch = null;
    target.timeLayout = null;
  }
}
