/*
 * Wires the activity's annotated view fields to views in its layout and clears them again. bind
 * looks up each id in the source through the finder, which reports the quoted field name when a
 * required view is absent, and casts it to the field's declared type. unbind nulls the same five
 * fields.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class BpmBloodPressureActivity$$ViewBinder<T extends BpmBloodPressureActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.pre_date, "field 'preDate'");
        // preDate and nextDate are declared as plain View, so the found view is stored without a
        // cast.
        target.preDate = view;
        view = finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
        target.nextDate = view;
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    }

    /**
     * Drops the view references so the target no longer holds the layout once it is unbound.
     */
    @Override public void unbind(T target) {
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.preDate = null;
        target.nextDate = null;
        target.tvDate = null;
    }
}
