/*
 * Connects RepeatDateActivity to its layout. bind looks up each view by resource id, casts it to
 * the type of the matching activity field and stores it, then routes clicks from the back button
 * and the seven rb_* day rows to the activity's single onClick. The rb_* rows get only a listener
 * and the iv_* indicators get only a field, so onClick has to map a row id to its indicator.
 * unbind clears the stored fields, but the listeners stay on the views.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenix.ui.ripple.widget.Button;
import com.galtenix.ui.ripple.widget.ImageView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * The type parameter lets the same binder serve subclasses of RepeatDateActivity, since it only
 * touches fields and the onClick method declared there.
 */
public class RepeatDateActivity$$ViewBinder<T extends RepeatDateActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
    view = finder.findRequiredView(source, R.id.title_bar_status, "field 'titleBarStatus'");
    target.titleBarStatus = (View)view;

    // The back button needs both a field and a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.titleBarBtnBack, "field 'titleBarBtnBack' and method 'onClick'");
    // castView checks the found view against the field's type, so changing a field's declared type
    // in the activity means changing the cast here as well.
    target.titleBarBtnBack = (ImageView) finder.castView(view, R.id.titleBarBtnBack, "field 'titleBarBtnBack'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on back does
    // not run the finishing code twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    view = finder.findRequiredView(source, R.id.titleBarBtnTitle, "field 'titleBarBtnTitle'");
    target.titleBarBtnTitle = (TextView) finder.castView(view, R.id.titleBarBtnTitle, "field 'titleBarBtnTitle'");

    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (TextView) finder.castView(view, R.id.loading, "field 'loading'");

    view = finder.findRequiredView(source, R.id.titleBarMore, "field 'titleBarMore'");
    target.titleBarMore = (ImageView) finder.castView(view, R.id.titleBarMore, "field 'titleBarMore'");

    view = finder.findRequiredView(source, R.id.titleBarMore2, "field 'titleBarMore2'");
    target.titleBarMore2 = (ImageView) finder.castView(view, R.id.titleBarMore2, "field 'titleBarMore2'");

    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
    target.titleRightBtn = (Button) finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");

    // This cast uses the library TextView, unlike the platform TextView fields around it, because
    // it has to match the declared type of libTvRight.
    view = finder.findRequiredView(source, R.id.lib_tv_right, "field 'libTvRight'");
    target.libTvRight = (com.lanlerio.library.ui.widget.TextView) finder.castView(view, R.id.lib_tv_right, "field 'libTvRight'");

    view = finder.findRequiredView(source, R.id.new_title, "field 'newTitle'");
    target.newTitle = (TextView) finder.castView(view, R.id.new_title, "field 'newTitle'");

    view = finder.findRequiredView(source, R.id.new_title_tip, "field 'newTitleTip'");
    target.newTitleTip = (TextView) finder.castView(view, R.id.new_title_tip, "field 'newTitleTip'");

    view = finder.findRequiredView(source, R.id.iv_medicine, "field 'ivMedicine'");
    // The iv_* views use the platform ImageView rather than the ripple ImageView of the title bar.
    // The activity reads the seven day indicators bound below through their visibility.
    target.ivMedicine = (android.widget.ImageView) finder.castView(view, R.id.iv_medicine, "field 'ivMedicine'");

    view = finder.findRequiredView(source, R.id.iv_sunday, "field 'ivSunday'");
    target.ivSunday = (android.widget.ImageView) finder.castView(view, R.id.iv_sunday, "field 'ivSunday'");

    view = finder.findRequiredView(source, R.id.iv_monday, "field 'ivMonday'");
    target.ivMonday = (android.widget.ImageView) finder.castView(view, R.id.iv_monday, "field 'ivMonday'");

    view = finder.findRequiredView(source, R.id.iv_tuesday, "field 'ivTuesday'");
    target.ivTuesday = (android.widget.ImageView) finder.castView(view, R.id.iv_tuesday, "field 'ivTuesday'");

    view = finder.findRequiredView(source, R.id.iv_wednesday, "field 'ivWednesday'");
    target.ivWednesday = (android.widget.ImageView) finder.castView(view, R.id.iv_wednesday, "field 'ivWednesday'");

    view = finder.findRequiredView(source, R.id.iv_thursday, "field 'ivThursday'");
    target.ivThursday = (android.widget.ImageView) finder.castView(view, R.id.iv_thursday, "field 'ivThursday'");

    view = finder.findRequiredView(source, R.id.iv_friday, "field 'ivFriday'");
    target.ivFriday = (android.widget.ImageView) finder.castView(view, R.id.iv_friday, "field 'ivFriday'");

    view = finder.findRequiredView(source, R.id.iv_saturday, "field 'ivSaturday'");
    target.ivSaturday = (android.widget.ImageView) finder.castView(view, R.id.iv_saturday, "field 'ivSaturday'");

    // Day rows are bound for clicks only. Their ids reach onClick through v, which picks the
    // indicator to toggle.
    view = finder.findRequiredView(source, R.id.rb_sunday, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    view = finder.findRequiredView(source, R.id.rb_monday, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    view = finder.findRequiredView(source, R.id.rb_tuesday, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    view = finder.findRequiredView(source, R.id.rb_wednesday, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    view = finder.findRequiredView(source, R.id.rb_thursday, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    view = finder.findRequiredView(source, R.id.rb_friday, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    view = finder.findRequiredView(source, R.id.rb_saturday, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the eighteen fields that bind assigned, so the activity no longer holds
        // the views. The click listeners set in bind are not removed here.
        target.titleBarStatus = null;
    target.titleBarBtnBack = null;
    target.titleBarBtnTitle = null;
    target.loading = null;
    target.titleBarMore = null;
    target.titleBarMore2 = null;
    target.titleRightBtn = null;
    target.libTvRight = null;
    target.newTitle = null;
    target.newTitleTip = null;
    target.ivMedicine = null;
    target.ivSunday = null;
    target.ivMonday = null;
    target.ivTuesday = null;
    target.ivWednesday = null;
    target.ivThursday = null;
    target.ivFriday = null;
    target.ivSaturday = null;

    }
}
