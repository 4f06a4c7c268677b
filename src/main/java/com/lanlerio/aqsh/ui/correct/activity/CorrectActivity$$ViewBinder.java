/*
 * Binds the correction screen's views and click handlers after its layout is inflated, and clears
 * the view fields again on unbind. bind looks up each required view by id in the source and casts
 * it into the matching target field. For the more icon, the change-position text and the cancel
 * text, it also attaches a debouncing listener that forwards the click to the target's single
 * onClick, which then branches on the view id. unbind nulls the six fields but leaves the
 * listeners on the views.
 */
package com.lanlerio.aqsh.ui.correct.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirovan.guanailiao.R;
import com.lanlerio.sgmaplibrary.iview.IMapView;

public class CorrectActivity$$ViewBinder<T extends CorrectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // inflated layout, so every id used here must exist in that layout.
        view = (View) finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
        // The view under map_view must implement IMapView, or the cast fails while binding.
        target.mapView = (IMapView) finder.castView(view, R.id.map_view, "field 'mapView'");
        view = (View) finder.findRequiredView(source, R.id.rl_setting_info, "field 'mRlSettingInfo'");
        target.mRlSettingInfo = (RelativeLayout) finder.castView(view, R.id.rl_setting_info, "field 'mRlSettingInfo'");
        view = (View) finder.findRequiredView(source, R.id.tv_setting_position, "field 'mTvSettingPosition'");
        target.mTvSettingPosition = (TextView) finder.castView(view, R.id.tv_setting_position, "field 'mTvSettingPosition'");
        view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
        target.mIvMore = (ImageView) finder.castView(view, R.id.iv_more, "field 'mIvMore'");
        // Debouncing drops rapid repeat taps, so one tap reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
        target.mTvType = (TextView) finder.castView(view, R.id.tv_type, "field 'mTvType'");
        view = (View) finder.findRequiredView(source, R.id.tv_change_position, "field 'mChangePosition' and method 'onClick'");
        target.mChangePosition = (TextView) finder.castView(view, R.id.tv_change_position, "field 'mChangePosition'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel gets no field, only a click handler, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are nulled; the click listeners set in bind are not removed.
        target.mapView = null;
        target.mRlSettingInfo = null;
        target.mTvSettingPosition = null;
        target.mIvMore = null;
        target.mTvType = null;
        target.mChangePosition = null;
    }
}
