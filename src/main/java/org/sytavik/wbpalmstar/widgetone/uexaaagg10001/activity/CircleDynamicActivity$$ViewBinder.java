/*
 * Attaches each view of a CircleDynamicActivity from the source by its resource id and clears the
 * references again. Each field is looked up with findRequiredView, which throws when the id is
 * missing, and castView checks the view against the field's type. The two clickable views, the
 * concern button and the more-operations view, send their clicks to the activity's single onClick.
 * The DebouncingOnClickListener wrappers drop a click that comes right after another. The
 * activity's onCreate reads rlCircle and the item views at once, so bind must have run before that
 * point.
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

public class CircleDynamicActivity$$ViewBinder<T extends CircleDynamicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleBarBtnTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.titleBarBtnTitle, "field 'titleBarBtnTitle'"), R.id.titleBarBtnTitle, "field 'titleBarBtnTitle'");
        target.ivImagePath = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_image_path, "field 'ivImagePath'"), R.id.iv_image_path, "field 'ivImagePath'");
        // One local is reused so the same looked-up view can be both stored in its field and given
        // a click listener.
        View view;
        view = finder.findRequiredView(source, R.id.concern_status, "field 'concernStatus' and method 'onClick'");
        // No explicit type argument is given here, so castView takes the field's type, ImageView.
        target.concernStatus = finder.castView(view, R.id.concern_status, "field 'concernStatus'");
        // The click listener goes on the found view itself, so onClick later tells the views apart
        // by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.magicIndicator = finder.<MagicIndicator>castView(finder.<View>findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'"), R.id.magic_indicator, "field 'magicIndicator'");
        target.vpComments = finder.<ViewPager>castView(finder.<View>findRequiredView(source, R.id.vp_comments, "field 'vpComments'"), R.id.vp_comments, "field 'vpComments'");
        // rlCircle is a plain View field, so it is stored without a cast; llOneItem and llTwoItem
        // below work the same way.
        target.rlCircle = finder.findRequiredView(source, R.id.rl_circle, "field 'rlCircle'");
        target.tvCircleName = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_circle_name, "field 'tvCircleName'"), R.id.tv_circle_name, "field 'tvCircleName'");
        target.tvCircleDescription = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_circle_description, "field 'tvCircleDescription'"), R.id.tv_circle_description, "field 'tvCircleDescription'");
        target.llOneItem = finder.findRequiredView(source, R.id.ll_one_item, "field 'llOneItem'");
        target.llTwoItem = finder.findRequiredView(source, R.id.ll_two_item, "field 'llTwoItem'");
        target.tvOne = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_one, "field 'tvOne'"), R.id.tv_one, "field 'tvOne'");
        target.tvOneName = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_one_name, "field 'tvOneName'"), R.id.tv_one_name, "field 'tvOneName'");
        target.tvTwo = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_two, "field 'tvTwo'"), R.id.tv_two, "field 'tvTwo'");
        target.tvTwoName = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_two_name, "field 'tvTwoName'"), R.id.tv_two_name, "field 'tvTwoName'");
        view = finder.findRequiredView(source, R.id.user_more_operation, "field 'userMoreOperation' and method 'onClick'");
        // The more-operations view is kept as a plain View, so the found view is assigned with no
        // cast.
        target.userMoreOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Sets all 15 bound fields to null so the activity stops holding its views. The click
     * listeners set in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.titleBarBtnTitle = null;
        target.ivImagePath = null;
        target.concernStatus = null;
        target.magicIndicator = null;
        target.vpComments = null;
        target.rlCircle = null;
        target.tvCircleName = null;
        target.tvCircleDescription = null;
        target.llOneItem = null;
        target.llTwoItem = null;
        target.tvOne = null;
        target.tvOneName = null;
        target.tvTwo = null;
        target.tvTwoName = null;
        target.userMoreOperation = null;
    }
}
