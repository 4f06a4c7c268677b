/*
 * Assigns StudyCenterActivity's list, two switches, two text views and refresh layout from the
 * layout, and nulls them in unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class StudyCenterActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.StudyCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list is found under expandable_view and cast to the RecyclerView field; a missing id or
    // a wrong type fails with the quoted description.
    view = finder.findRequiredView(source, R.id.expandable_view, "field 'rvEduList'");
    target.rvEduList = finder.castView(view, R.id.expandable_view, "field 'rvEduList'");
    view = finder.findRequiredView(source, R.id.switch_wifi, "field 'switchWifi'");
    target.switchWifi = finder.castView(view, R.id.switch_wifi, "field 'switchWifi'");
    view = finder.findRequiredView(source, R.id.switch_study, "field 'switchStudy'");
    target.switchStudy = finder.castView(view, R.id.switch_study, "field 'switchStudy'");
    view = finder.findRequiredView(source, R.id.view_to_wifi, "field 'mViewToWifi'");
    target.mViewToWifi = finder.castView(view, R.id.view_to_wifi, "field 'mViewToWifi'");
    view = finder.findRequiredView(source, R.id.view_setting_wifi, "field 'mViewSetting'");
    target.mViewSetting = finder.castView(view, R.id.view_setting_wifi, "field 'mViewSetting'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Drops all six view references.
    target.rvEduList = null;
    target.switchWifi = null;
    target.switchStudy = null;
    target.mViewToWifi = null;
    target.mViewSetting = null;
    target.refreshLayout = null;
  }
}
