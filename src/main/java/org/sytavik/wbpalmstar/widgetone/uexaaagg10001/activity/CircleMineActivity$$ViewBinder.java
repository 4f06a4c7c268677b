/*
 * Connects the views of a circle profile screen to the fields of a CircleMineActivity and forwards
 * clicks from that screen to its onClick method. bind looks up each view by resource id inside
 * source, casts it to the field's declared type and stores it on the target. Five views
 * (concern_status, user_more_operation, ll_one, ll_two, ll_three) also get click listeners that
 * all call the same target.onClick, which then picks an action by view id. unbind sets the same
 * nineteen fields back to null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class CircleMineActivity$$ViewBinder<T extends CircleMineActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each field has to be assigned before the next
        // findRequiredView call overwrites it.
        View view;
        // findRequiredView fails with the quoted description when the id is not in the inflated
        // layout, so a layout without any of these ids breaks binding rather than leaving a field
        // null.
        view = finder.findRequiredView(source, R.id.iv_image_path, "field 'ivImagePath'");
        target.ivImagePath = finder.<ImageView>castView(view, R.id.iv_image_path, "field 'ivImagePath'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
        // The numbered ids map to names that differ from the labels: tv_one becomes tvConcernNum,
        // and tv_two becomes tvContentNum, which setCircleInfo fills with the fans count.
        view = finder.findRequiredView(source, R.id.tv_one, "field 'tvConcernNum'");
        target.tvConcernNum = finder.<TextView>castView(view, R.id.tv_one, "field 'tvConcernNum'");
        view = finder.findRequiredView(source, R.id.tv_two, "field 'tvContentNum'");
        target.tvContentNum = finder.<TextView>castView(view, R.id.tv_two, "field 'tvContentNum'");
        view = finder.findRequiredView(source, R.id.tv_three, "field 'tvCollectNum'");
        target.tvCollectNum = finder.<TextView>castView(view, R.id.tv_three, "field 'tvCollectNum'");
        // The description names both the field and the method because this one view is stored and
        // also wired for clicks.
        view = finder.findRequiredView(source, R.id.concern_status, "field 'concernStatus' and method 'onClick'");
        target.concernStatus = finder.<ImageView>castView(view, R.id.concern_status, "field 'concernStatus'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a
        // double tap on the follow button sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click listener in bind passes the tapped view to the same onClick, which
                // tells the views apart by getId.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
        target.magicIndicator = finder.<MagicIndicator>castView(view, R.id.magic_indicator, "field 'magicIndicator'");
        view = finder.findRequiredView(source, R.id.vp_fragments, "field 'vpFragments'");
        target.vpFragments = finder.<ViewPager>castView(view, R.id.vp_fragments, "field 'vpFragments'");
        view = finder.findRequiredView(source, R.id.tv_two_name, "field 'tvFansNumTip'");
        target.tvFansNumTip = finder.<TextView>castView(view, R.id.tv_two_name, "field 'tvFansNumTip'");
        view = finder.findRequiredView(source, R.id.tv_one_name, "field 'tvConcernNumTip'");
        target.tvConcernNumTip = finder.<TextView>castView(view, R.id.tv_one_name, "field 'tvConcernNumTip'");
        view = finder.findRequiredView(source, R.id.tv_three_name, "field 'tvCollectTip'");
        target.tvCollectTip = finder.<TextView>castView(view, R.id.tv_three_name, "field 'tvCollectTip'");
        view = finder.findRequiredView(source, R.id.titleBarBtnBack, "field 'titleBarBtnBack'");
        // The back button is bound to a ripple ImageView type, not android.widget.ImageView, so
        // the layout element must be of that type for the cast to succeed.
        target.titleBarBtnBack = finder.<com.galtenix.ui.ripple.widget.ImageView>castView(view, R.id.titleBarBtnBack, "field 'titleBarBtnBack'");
        view = finder.findRequiredView(source, R.id.user_more_operation, "field 'userMoreOperation' and method 'onClick'");
        // No cast is needed because the field is a plain View; only its visibility and click
        // handling are used.
        target.userMoreOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three item containers are stored only so initFansConcern can make them visible; they
        // get no listeners.
        view = finder.findRequiredView(source, R.id.ll_one_item, "field 'llOneItem'");
        target.llOneItem = view;
        view = finder.findRequiredView(source, R.id.ll_two_item, "field 'llTwoItem'");
        target.llTwoItem = view;
        view = finder.findRequiredView(source, R.id.ll_three_item, "field 'llThreeItem'");
        target.llThreeItem = view;
        // Binding llTwo before llOne has no effect on behaviour, because each lookup and its
        // listener are independent.
        view = finder.findRequiredView(source, R.id.ll_two, "field 'llTwo' and method 'onClick'");
        target.llTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_one, "field 'llOne' and method 'onClick'");
        target.llOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_three, "field 'llThree' and method 'onClick'");
        target.llThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivImagePath = null;
        target.tvName = null;
        target.tvConcernNum = null;
        target.tvContentNum = null;
        target.tvCollectNum = null;
        target.concernStatus = null;
        target.magicIndicator = null;
        target.vpFragments = null;
        target.tvFansNumTip = null;
        target.tvConcernNumTip = null;
        target.tvCollectTip = null;
        target.titleBarBtnBack = null;
        target.userMoreOperation = null;
        target.llOneItem = null;
        target.llTwoItem = null;
        target.llThreeItem = null;
        target.llTwo = null;
        target.llOne = null;
        target.llThree = null;
    }
}
