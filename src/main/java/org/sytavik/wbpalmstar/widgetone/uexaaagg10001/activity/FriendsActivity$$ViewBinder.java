/*
 * Fills FriendsActivity's four view fields from an inflated view hierarchy and clears them again.
 * bind looks up each id as a required view, so a missing view fails with a message naming the
 * field; it then casts the view to the field's type. unbind nulls the same four fields, so the
 * activity holds no views after it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class FriendsActivity$$ViewBinder<T extends FriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friends_lv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.friends_lv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.friends_ll_no_data, "field 'layout'");
    target.layout = finder.castView(view, R.id.friends_ll_no_data, "field 'layout'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tip, "field 'mTvTip'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.layout = null;
    target.refreshLayout = null;
    target.mTvTip = null;
  }
}
