/*
 * Assigns the ten views of StepCalActivity: text views for the time slot, weight, step length and
 * target, the layout rows that hold them, the switch and the refresh layout. unbind clears the
 * same ten fields.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class StepCalActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.StepCalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id fails with the quoted field description.
    view = finder.findRequiredView(source, R.id.step_cal_tv_time_slot, "field 'mTvTimeSlot'");
    target.mTvTimeSlot = finder.castView(view, R.id.step_cal_tv_time_slot, "field 'mTvTimeSlot'");
    view = finder.findRequiredView(source, R.id.layout_step_time, "field 'timeLayout'");
    // Row containers stay plain Views and are assigned without a cast.
    target.timeLayout = view;
    view = finder.findRequiredView(source, R.id.layout_step_weight, "field 'weightLayout'");
    target.weightLayout = view;
    view = finder.findRequiredView(source, R.id.step_cal_tv_weight, "field 'mTvWeight'");
    target.mTvWeight = finder.castView(view, R.id.step_cal_tv_weight, "field 'mTvWeight'");
    view = finder.findRequiredView(source, R.id.layout_step_length, "field 'stepLayout'");
    target.stepLayout = view;
    view = finder.findRequiredView(source, R.id.step_cal_tv_step_length, "field 'mTvStepLength'");
    target.mTvStepLength = finder.castView(view, R.id.step_cal_tv_step_length, "field 'mTvStepLength'");
    view = finder.findRequiredView(source, R.id.step_cal_cb_switch, "field 'mCbSwitch'");
    target.mCbSwitch = finder.castView(view, R.id.step_cal_cb_switch, "field 'mCbSwitch'");
    // Here target is both the parameter and one of its fields; the field holds the
    // step_cal_tv_target text view.
    view = finder.findRequiredView(source, R.id.step_cal_tv_target, "field 'target'");
    target.target = finder.castView(view, R.id.step_cal_tv_target, "field 'target'");
    view = finder.findRequiredView(source, R.id.layout_step_target, "field 'targetLayout'");
    target.targetLayout = view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls all ten fields so the activity keeps no view references.
    target.mTvTimeSlot = null;
    target.timeLayout = null;
    target.weightLayout = null;
    target.mTvWeight = null;
    target.stepLayout = null;
    target.mTvStepLength = null;
    target.mCbSwitch = null;
    target.target = null;
    target.targetLayout = null;
    target.refreshLayout = null;
  }
}
