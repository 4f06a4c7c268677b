/*
 * Binds tvTime and play of RemoteRecordAqshAdapter.PhotoWallHolder from the row layout by id,
 * casting each to its field type, and clears both on unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class RemoteRecordAqshAdapter$PhotoWallHolder$$ViewBinder<T extends RemoteRecordAqshAdapter.PhotoWallHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error naming the field when the id is absent.
    view = finder.findRequiredView(source, R.id.tv_time_record, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time_record, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.play = null;
  }
}
