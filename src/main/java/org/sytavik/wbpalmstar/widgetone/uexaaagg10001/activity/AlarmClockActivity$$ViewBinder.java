/*
 * Connects an AlarmClockActivity instance to its layout views: bind looks up seven required views
 * by id in the source and stores each one, cast to the field's declared type, into the matching
 * target field, and unbind sets the same seven fields back to null. The quoted field names only
 * appear in ButterKnife's error message when a view is missing or has the wrong type.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.Button;

/**
 * Every id looked up here must exist in the layout the target inflates, because findRequiredView
 * fails instead of leaving the field null.
 */
public class AlarmClockActivity$$ViewBinder<T extends AlarmClockActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.swipe_target, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.titleBarMore, "field 'rightBtn'");
        target.rightBtn = finder.castView(view, R.id.titleBarMore, "field 'rightBtn'");
        view = finder.findRequiredView(source, R.id.new_title, "field 'newTitle'");
        target.newTitle = finder.castView(view, R.id.new_title, "field 'newTitle'");
        view = finder.findRequiredView(source, R.id.new_title_tip, "field 'newTitleTip'");
        target.newTitleTip = finder.castView(view, R.id.new_title_tip, "field 'newTitleTip'");
        view = finder.findRequiredView(source, R.id.iv_medicine, "field 'ivMedicine'");
        target.ivMedicine = finder.castView(view, R.id.iv_medicine, "field 'ivMedicine'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
        target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    }

    /**
     * After unbind the target's view fields are null, so target code must not touch them until
     * bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.recyclerView = null;
        target.rightBtn = null;
        target.newTitle = null;
        target.newTitleTip = null;
        target.ivMedicine = null;
        target.btnOk = null;
    }
}
