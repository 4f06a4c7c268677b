/*
 * Looks up the activity's tab list RecyclerView by id and stores it on the target in bind, then
 * sets that field back to null in unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class SelectCircleActivity$$ViewBinder<T extends SelectCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView names the field rvTabList in its error if no view with id rv_tab_list is
    // found.
    target.rvTabList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_tab_list, "field 'rvTabList'"), R.id.rv_tab_list, "field 'rvTabList'");
  }

  @Override
  public void unbind(T target) {
    target.rvTabList = null;
  }
}
