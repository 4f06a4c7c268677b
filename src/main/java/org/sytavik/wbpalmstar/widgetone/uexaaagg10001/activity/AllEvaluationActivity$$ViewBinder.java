/*
 * Generated binder that connects nine views from the activity's layout to the matching fields of
 * an AllEvaluationActivity. bind looks up each id, checks its type and assigns the field; unbind
 * clears the same nine fields afterwards.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galtenix.ui.ripple.widget.ImageView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class AllEvaluationActivity$$ViewBinder<T extends AllEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView and then castView. If an id is missing from source,
   * or its view has a different class, ButterKnife throws and names the field in its message. The
   * view for titleBarMore3 is cast to the ripple-widget ImageView, while ivHeadPic uses the
   * platform ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBarMore3, "field 'titleBarMore3'");
    target.titleBarMore3 = (ImageView) finder.castView(view, R.id.titleBarMore3, "field 'titleBarMore3'");
    view = finder.findRequiredView(source, R.id.iv_head_pic, "field 'ivHeadPic'");
    target.ivHeadPic = (android.widget.ImageView) finder.castView(view, R.id.iv_head_pic, "field 'ivHeadPic'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = (TextView) finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_concern_status, "field 'tvConcernStatus'");
    target.tvConcernStatus = (TextView) finder.castView(view, R.id.tv_concern_status, "field 'tvConcernStatus'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = (EmojiconTextView) finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.child_comment_list, "field 'childCommentList'");
    target.childCommentList = (RecyclerView) finder.castView(view, R.id.child_comment_list, "field 'childCommentList'");
    view = finder.findRequiredView(source, R.id.srl_data, "field 'srlData'");
    target.srlData = (SmartRefreshLayout) finder.castView(view, R.id.srl_data, "field 'srlData'");
    view = finder.findRequiredView(source, R.id.tv_input, "field 'tvInput'");
    target.tvInput = (TextView) finder.castView(view, R.id.tv_input, "field 'tvInput'");
  }

  /**
   * Sets every field that bind filled back to null, one for one, so the target no longer holds
   * references to those views.
   */
  @Override public void unbind(T target) {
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
