/*
 * Binds the views of the dynamic-details screen to the activity's package-private fields and wires
 * their clicks, in the form ButterKnife uses for generated binders. bind looks up each id through
 * the Finder against source, casts the view to the field's type and stores it on target. Seven of
 * the views also get a DebouncingOnClickListener that forwards to the target's single
 * onClick(View), which dispatches on the view id. unbind sets back to null every field that bind
 * assigned, so it belongs after bind, and the activity must not use those fields afterwards.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.CollapsibleTextView;

public class DynamicDetailsActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.DynamicDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once the layout exists, with source as the root that the Finder searches.
     * findRequiredView fails with the quoted description when an id is missing, so every id below
     * must be present in the bound layout. The order of lookups does not matter because each one
     * reassigns the shared local view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the Java field, not the id, so a lookup failure points at
        // the field to check.
        view = finder.findRequiredView(source, R.id.titleBarBtnTitle, "field 'titleBarBtnTitle'");
        target.titleBarBtnTitle = (TextView) finder.castView(view, R.id.titleBarBtnTitle, "field 'titleBarBtnTitle'");
        view = finder.findRequiredView(source, R.id.iv_head_pic, "field 'ivHeadPic'");
        target.ivHeadPic = (ImageView) finder.castView(view, R.id.iv_head_pic, "field 'ivHeadPic'");
        view = finder.findRequiredView(source, R.id.tv_guardian, "field 'tvGuardian'");
        target.tvGuardian = (TextView) finder.castView(view, R.id.tv_guardian, "field 'tvGuardian'");
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
        target.ivSex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'ivSex'");
        view = finder.findRequiredView(source, R.id.rl_head_pic, "field 'rlHeadPic'");
        target.rlHeadPic = (RelativeLayout) finder.castView(view, R.id.rl_head_pic, "field 'rlHeadPic'");
        // castView checks the found view against the field type, so a layout element that is not a
        // CollapsibleTextView fails here rather than later in the activity.
        view = finder.findRequiredView(source, R.id.ctv, "field 'ctv'");
        target.ctv = (CollapsibleTextView) finder.castView(view, R.id.ctv, "field 'ctv'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = (NineGridView) finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.ll_link, "field 'llLink'");
        target.llLink = (LinearLayout) finder.castView(view, R.id.ll_link, "field 'llLink'");
        view = finder.findRequiredView(source, R.id.locate_address, "field 'locateAddress'");
        target.locateAddress = (TextView) finder.castView(view, R.id.locate_address, "field 'locateAddress'");
        view = finder.findRequiredView(source, R.id.ll_dynamic_location, "field 'llDynamicLocation'");
        target.llDynamicLocation = (LinearLayout) finder.castView(view, R.id.ll_dynamic_location, "field 'llDynamicLocation'");
        view = finder.findRequiredView(source, R.id.tv_ctime, "field 'tvCtime'");
        target.tvCtime = (TextView) finder.castView(view, R.id.tv_ctime, "field 'tvCtime'");
        view = finder.findRequiredView(source, R.id.tv_browse_num, "field 'tvBrowseNum'");
        target.tvBrowseNum = (TextView) finder.castView(view, R.id.tv_browse_num, "field 'tvBrowseNum'");
        view = finder.findRequiredView(source, R.id.tv_cname, "field 'tvCname'");
        target.tvCname = (TextView) finder.castView(view, R.id.tv_cname, "field 'tvCname'");
        view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
        target.ivPraise = (ImageView) finder.castView(view, R.id.iv_praise, "field 'ivPraise'");
        view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise'");
        target.tvPraise = (TextView) finder.castView(view, R.id.tv_praise, "field 'tvPraise'");
        // The description names both a field and a method because this view is stored and also
        // gets a click listener; the local view still holds it when the listener is attached
        // below.
        view = finder.findRequiredView(source, R.id.ll_praise, "field 'llPraise' and method 'onClick'");
        target.llPraise = (LinearLayout) finder.castView(view, R.id.ll_praise, "field 'llPraise'");
        // DebouncingOnClickListener drops a click that follows another too closely; doClick then
        // hands the tapped view to the activity's onClick, which branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_comments, "field 'ivComments'");
        target.ivComments = (ImageView) finder.castView(view, R.id.iv_comments, "field 'ivComments'");
        view = finder.findRequiredView(source, R.id.tv_comments, "field 'tvComments'");
        target.tvComments = (TextView) finder.castView(view, R.id.tv_comments, "field 'tvComments'");
        view = finder.findRequiredView(source, R.id.iv_forwarding_num, "field 'ivForwardingNum'");
        target.ivForwardingNum = (ImageView) finder.castView(view, R.id.iv_forwarding_num, "field 'ivForwardingNum'");
        view = finder.findRequiredView(source, R.id.tv_forwarding_number, "field 'tvForwardingNumber'");
        target.tvForwardingNumber = (TextView) finder.castView(view, R.id.tv_forwarding_number, "field 'tvForwardingNumber'");
        view = finder.findRequiredView(source, R.id.ll_forwarding_num, "field 'llForwardingNum' and method 'onClick'");
        target.llForwardingNum = (LinearLayout) finder.castView(view, R.id.ll_forwarding_num, "field 'llForwardingNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // Field and id names differ here (dynamicComment for rv_dynamic_comment), and the
        // description uses the field name.
        view = finder.findRequiredView(source, R.id.rv_dynamic_comment, "field 'dynamicComment'");
        target.dynamicComment = (RecyclerView) finder.castView(view, R.id.rv_dynamic_comment, "field 'dynamicComment'");
        // The id prefix is sfl while the field is srlDynamicComment; both names must stay as
        // written to match the layout and the activity.
        view = finder.findRequiredView(source, R.id.sfl_dynamic_comment, "field 'srlDynamicComment'");
        target.srlDynamicComment = (SmartRefreshLayout) finder.castView(view, R.id.sfl_dynamic_comment, "field 'srlDynamicComment'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvDyanmicTitle'");
        target.tvDyanmicTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvDyanmicTitle'");
        // noData is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
        target.noData = view;
        view = finder.findRequiredView(source, R.id.tv_comments_num, "field 'tvCommentNum'");
        target.tvCommentNum = (TextView) finder.castView(view, R.id.tv_comments_num, "field 'tvCommentNum'");
        view = finder.findRequiredView(source, R.id.tv_show_input, "field 'tvShowInput' and method 'onClick'");
        target.tvShowInput = (TextView) finder.castView(view, R.id.tv_show_input, "field 'tvShowInput'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_no_more, "field 'tvNoMore'");
        target.tvNoMore = (TextView) finder.castView(view, R.id.tv_no_more, "field 'tvNoMore'");
        view = finder.findRequiredView(source, R.id.tv_empty_comment, "field 'tvEmptyComment'");
        target.tvEmptyComment = (TextView) finder.castView(view, R.id.tv_empty_comment, "field 'tvEmptyComment'");
        // tvConCern is also a plain View, so any view type in the layout is accepted for it.
        view = finder.findRequiredView(source, R.id.tv_concern, "field 'tvConCern' and method 'onClick'");
        target.tvConCern = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_more_operation, "field 'userMoreOperation' and method 'onClick'");
        target.userMoreOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_point, "field 'ivPoint' and method 'onClick'");
        target.ivPoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // ll_add_comment is looked up only to receive a click listener; no field keeps it, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_add_comment, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls each of the 32 fields that bind set, so the activity stops holding the views.
     * Listeners attached in bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.titleBarBtnTitle = null;
        target.ivHeadPic = null;
        target.tvGuardian = null;
        target.ivSex = null;
        target.rlHeadPic = null;
        target.ctv = null;
        target.img = null;
        target.llLink = null;
        target.locateAddress = null;
        target.llDynamicLocation = null;
        target.tvCtime = null;
        target.tvBrowseNum = null;
        target.tvCname = null;
        target.ivPraise = null;
        target.tvPraise = null;
        target.llPraise = null;
        target.ivComments = null;
        target.tvComments = null;
        target.ivForwardingNum = null;
        target.tvForwardingNumber = null;
        target.llForwardingNum = null;
        target.dynamicComment = null;
        target.srlDynamicComment = null;
        target.tvDyanmicTitle = null;
        target.noData = null;
        target.tvCommentNum = null;
        target.tvShowInput = null;
        target.tvNoMore = null;
        target.tvEmptyComment = null;
        target.tvConCern = null;
        target.userMoreOperation = null;
        target.ivPoint = null;
    }
}
