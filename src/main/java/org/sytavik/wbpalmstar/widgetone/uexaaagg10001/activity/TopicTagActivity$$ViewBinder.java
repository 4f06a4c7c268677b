/*
 * Connects the fifteen view fields of TopicTagActivity to views in its layout, and later lets them
 * go again. bind looks up each id in the source through the Finder, casts the view to the field's
 * declared type and assigns it. unbind sets the same fields back to null. bind must run before the
 * activity reads any of these fields, because they start out null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * The type parameter lets one binder fill any subclass of TopicTagActivity, since it only touches
 * fields declared in that class.
 */
public class TopicTagActivity$$ViewBinder<T extends TopicTagActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of these ids fails here
   * with the quoted field name in the message rather than leaving a null field. castView likewise
   * names the id and the field when the view has a different type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. It only carries the found view to the cast
    // on the next line.
    View view;
    view = finder.findRequiredView(source, R.id.head_bg, "field 'headBg'");
    target.headBg = (ImageView) finder.castView(view, R.id.head_bg, "field 'headBg'");
    view = finder.findRequiredView(source, R.id.tv_first_text, "field 'tvFirstText'");
    target.tvFirstText = (TextView) finder.castView(view, R.id.tv_first_text, "field 'tvFirstText'");
    view = finder.findRequiredView(source, R.id.tv_browse_num, "field 'tvBrowseNum'");
    target.tvBrowseNum = (TextView) finder.castView(view, R.id.tv_browse_num, "field 'tvBrowseNum'");
    view = finder.findRequiredView(source, R.id.tv_comments_num, "field 'tvCommentsNum'");
    target.tvCommentsNum = (TextView) finder.castView(view, R.id.tv_comments_num, "field 'tvCommentsNum'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = (LinearLayout) finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.rv_tag_dynamic, "field 'rvTagDynamic'");
    target.rvTagDynamic = (RecyclerView) finder.castView(view, R.id.rv_tag_dynamic, "field 'rvTagDynamic'");
    view = finder.findRequiredView(source, R.id.tv_no_more, "field 'tvNoMore'");
    target.tvNoMore = (TextView) finder.castView(view, R.id.tv_no_more, "field 'tvNoMore'");
    view = finder.findRequiredView(source, R.id.srl_tag, "field 'srlTag'");
    target.srlTag = (SmartRefreshLayout) finder.castView(view, R.id.srl_tag, "field 'srlTag'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = (LinearLayout) finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = (ImageView) finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.tv_tag_name, "field 'tvTagName'");
    target.tvTagName = (TextView) finder.castView(view, R.id.tv_tag_name, "field 'tvTagName'");
    view = finder.findRequiredView(source, R.id.nst_scroll, "field 'nstScroll'");
    target.nstScroll = (NestedScrollView) finder.castView(view, R.id.nst_scroll, "field 'nstScroll'");
    view = finder.findRequiredView(source, R.id.buttonBarLayout, "field 'buttonBarLayout'");
    target.buttonBarLayout = (RelativeLayout) finder.castView(view, R.id.buttonBarLayout, "field 'buttonBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (LinearLayout) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity holds no reference to the old view
   * hierarchy afterwards. Any of them read after unbinding gives null.
   */
  @Override
  public void unbind(T target) {
    target.headBg = null;
    target.tvFirstText = null;
    target.tvBrowseNum = null;
    target.tvCommentsNum = null;
    target.noData = null;
    target.rvTagDynamic = null;
    target.tvNoMore = null;
    target.srlTag = null;
    target.llBg = null;
    target.ivBg = null;
    target.tvTagName = null;
    target.nstScroll = null;
    target.buttonBarLayout = null;
    target.toolbar = null;
    target.title = null;
  }
}
