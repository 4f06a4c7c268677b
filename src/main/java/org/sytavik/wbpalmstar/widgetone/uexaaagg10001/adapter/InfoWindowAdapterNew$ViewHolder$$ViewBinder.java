/*
 * Wires the eleven views of the map info-window layout into InfoWindowAdapterNew.ViewHolder, and
 * releases them again. bind looks up each id in the source view and casts it to the type of the
 * matching holder field. unbind clears the same eleven fields, so the holder no longer references
 * the view tree.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class InfoWindowAdapterNew$ViewHolder$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.InfoWindowAdapterNew.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids makes binding fail
   * with a message naming the field. castView then converts the view to the declared field type,
   * so each id must point to a compatible widget; for example, tvAddress must be an
   * AppCompatTextView. The quoted field names are used only in those messages.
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
    view = finder.findRequiredView(source, R.id.info_window_navi, "field 'aibNavi'");
    target.aibNavi = finder.castView(view, R.id.info_window_navi, "field 'aibNavi'");
    view = finder.findRequiredView(source, R.id.info_window_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.info_window_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.info_window_phone, "field 'aibPhone'");
    target.aibPhone = finder.castView(view, R.id.info_window_phone, "field 'aibPhone'");
    view = finder.findRequiredView(source, R.id.info_window_share, "field 'aibShare'");
    target.aibShare = finder.castView(view, R.id.info_window_share, "field 'aibShare'");
    view = finder.findRequiredView(source, R.id.info_window_tv_battery, "field 'tvBattery'");
    target.tvBattery = finder.castView(view, R.id.info_window_tv_battery, "field 'tvBattery'");
    view = finder.findRequiredView(source, R.id.info_window_iv_battery, "field 'ivBattery'");
    target.ivBattery = finder.castView(view, R.id.info_window_iv_battery, "field 'ivBattery'");
    // head is bound from the shared id R.id.head rather than from an info_window_ prefixed one, so
    // the inflated layout must contain a view with that id.
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
  }

  /**
   * Clears exactly the fields that bind assigned; a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.tvAddress = null;
    target.aibDataType = null;
    target.tvDate = null;
    target.tvTime = null;
    target.aibNavi = null;
    target.tvNickname = null;
    target.aibPhone = null;
    target.aibShare = null;
    target.tvBattery = null;
    target.ivBattery = null;
    target.head = null;
  }
}
