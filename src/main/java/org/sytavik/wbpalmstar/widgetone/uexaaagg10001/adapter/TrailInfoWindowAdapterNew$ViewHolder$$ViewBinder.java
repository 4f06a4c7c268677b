/*
 * Fills the six view fields of a TrailInfoWindowAdapterNew.ViewHolder from a view tree, and clears
 * them again. bind looks up each id under source with findRequiredView, which throws with the
 * quoted field name in its message if the id is missing. It then casts the found view to the
 * field's declared type. unbind sets the same six fields back to null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class TrailInfoWindowAdapterNew$ViewHolder$$ViewBinder<T extends TrailInfoWindowAdapterNew.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view passed to ButterKnife.bind in the holder's constructor, which is the
   * inflated trail info window.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_window_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.info_window_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.info_window_data_type, "field 'aibDataType'");
    target.aibDataType = finder.castView(view, R.id.info_window_data_type, "field 'aibDataType'");
    view = finder.findRequiredView(source, R.id.info_window_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.info_window_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.info_window_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.info_window_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.info_window_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.info_window_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.info_window_stay_time, "field 'tvStayTime'");
    target.tvStayTime = finder.castView(view, R.id.info_window_stay_time, "field 'tvStayTime'");
  }

  /**
   * Any field added to the holder needs a matching line both here and in bind.
   */
  @Override public void unbind(T target) {
    target.tvAddress = null;
    target.aibDataType = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvNickname = null;
    target.tvStayTime = null;
  }
}
