/*
 * Binds the ten view fields of the info-window ViewHolder to views in an inflated layout, and
 * clears them again. bind looks up each view by its resource id with findRequiredView, casts it to
 * the field's declared type with castView, and stores it on the target. unbind sets the same ten
 * fields to null. The quoted description passed with each lookup names the field being filled, so
 * a failed lookup or cast can report which field it was.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * Typed on the ViewHolder so that bind and unbind can write its package-visible fields directly.
 */
public class HomeInfoWindowAdapter$ViewHolder$$ViewBinder<T extends HomeInfoWindowAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A required lookup fails instead of leaving the field null when the layout lacks this id.
        // The lookup and the cast therefore both need the id to exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.info_window_address, "field 'tvAddress'");
        target.tvAddress = (AppCompatTextView) finder.castView(view, R.id.info_window_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.info_window_data_type, "field 'aibDataType'");
        // The cast type must match the field's declared type in ViewHolder, which is
        // AppCompatTextView here despite the field name, or castView fails.
        target.aibDataType = (AppCompatTextView) finder.castView(view, R.id.info_window_data_type, "field 'aibDataType'");
        view = finder.findRequiredView(source, R.id.info_window_date, "field 'tvDate'");
        target.tvDate = (AppCompatTextView) finder.castView(view, R.id.info_window_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.info_window_time, "field 'tvTime'");
        target.tvTime = (AppCompatTextView) finder.castView(view, R.id.info_window_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.info_window_navi, "field 'aibNavi'");
        // The navi, phone and share fields are image buttons; the remaining fields are text views,
        // apart from the battery icon.
        target.aibNavi = (AppCompatImageButton) finder.castView(view, R.id.info_window_navi, "field 'aibNavi'");
        view = finder.findRequiredView(source, R.id.info_window_nickname, "field 'tvNickname'");
        target.tvNickname = (AppCompatTextView) finder.castView(view, R.id.info_window_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.info_window_phone, "field 'aibPhone'");
        target.aibPhone = (AppCompatImageButton) finder.castView(view, R.id.info_window_phone, "field 'aibPhone'");
        view = finder.findRequiredView(source, R.id.info_window_share, "field 'aibShare'");
        target.aibShare = (AppCompatImageButton) finder.castView(view, R.id.info_window_share, "field 'aibShare'");
        view = finder.findRequiredView(source, R.id.info_window_tv_battery, "field 'tvBattery'");
        target.tvBattery = (AppCompatTextView) finder.castView(view, R.id.info_window_tv_battery, "field 'tvBattery'");
        view = finder.findRequiredView(source, R.id.info_window_iv_battery, "field 'ivBattery'");
        target.ivBattery = (AppCompatImageView) finder.castView(view, R.id.info_window_iv_battery, "field 'ivBattery'");
    }

    @Override
    public void unbind(T target) {
        // Unbinding clears every field that bind set, so the holder no longer keeps references to
        // the layout's views.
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
    }
}
