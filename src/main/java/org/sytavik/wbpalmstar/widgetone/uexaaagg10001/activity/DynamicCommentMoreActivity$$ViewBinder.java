/*
 * Connects the views of the comment-detail layout to the activity's fields and routes two of them
 * to its onClick. bind looks up each view by resource ID in the source, casts it to the field's
 * type and stores it on the target. The concern-status label and the input label also get a click
 * listener that forwards the clicked view to target.onClick. unbind nulls every bound field so the
 * activity stops holding the views after teardown.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class DynamicCommentMoreActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.DynamicCommentMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is missing from the layout, and the quoted text names
    // the field in that error. castView reports a type mismatch with the same text.
    view = finder.findRequiredView(source, R.id.titleBarMore3, "field 'titleBarMore3'");
    target.titleBarMore3 = finder.castView(view, R.id.titleBarMore3, "field 'titleBarMore3'");
    view = finder.findRequiredView(source, R.id.iv_head_pic, "field 'ivHeadPic'");
    target.ivHeadPic = finder.castView(view, R.id.iv_head_pic, "field 'ivHeadPic'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    // The error text names both the field and onClick because this one view serves as both.
    view = finder.findRequiredView(source, R.id.tv_concern_status, "field 'tvConcernStatus' and method 'onClick'");
    target.tvConcernStatus = finder.castView(view, R.id.tv_concern_status, "field 'tvConcernStatus'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run onClick
    // twice in a row. The clicked view is passed through so onClick can switch on its ID.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.child_comment_list, "field 'childCommentList'");
    target.childCommentList = finder.castView(view, R.id.child_comment_list, "field 'childCommentList'");
    view = finder.findRequiredView(source, R.id.srl_data, "field 'srlData'");
    target.srlData = finder.castView(view, R.id.srl_data, "field 'srlData'");
    view = finder.findRequiredView(source, R.id.tv_input, "field 'tvInput' and method 'onClick'");
    target.tvInput = finder.castView(view, R.id.tv_input, "field 'tvInput'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears each field set in bind; the click listeners stay attached to the views themselves.
    target.titleBarMore3 = null;
    target.ivHeadPic = null;
    target.tvUserName = null;
    target.tvCreateTime = null;
    target.tvConcernStatus = null;
    target.tvDetail = null;
    target.childCommentList = null;
    target.srlData = null;
    target.tvInput = null;
  }
}
