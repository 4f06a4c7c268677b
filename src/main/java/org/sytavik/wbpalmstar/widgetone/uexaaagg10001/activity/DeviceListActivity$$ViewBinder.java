/*
 * Connects DeviceListActivity's four @Bind fields to their views in the layout, and unbind clears
 * them again. findRequiredView fails if an id is missing. castView types three of the views, while
 * submit is stored as a plain View.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class DeviceListActivity$$ViewBinder<T extends DeviceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.current, "field 'current'");
    target.current = finder.castView(view, R.id.current, "field 'current'");
    view = finder.findRequiredView(source, R.id.titleBarMore, "field 'titleBarMore'");
    target.titleBarMore = finder.castView(view, R.id.titleBarMore, "field 'titleBarMore'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = view;
  }
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.current = null;
    target.titleBarMore = null;
    target.submit = null;
  }
}
