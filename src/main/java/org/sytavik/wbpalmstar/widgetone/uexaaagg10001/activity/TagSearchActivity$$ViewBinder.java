/*
 * Binds the views of TagSearchActivity's layout to the activity's fields and sends clicks to its
 * onClick. bind looks up each view by id in source, casts it to the field's type and stores it on
 * the target. Five of those views get a debounced click listener that forwards to target.onClick:
 * et_tag_name, tag_list, ll_tag_nemt, iv_clear_input and tv_cancel. unbind sets the twelve stored
 * fields back to null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class TagSearchActivity$$ViewBinder<T extends TagSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not in source, and the quoted description names the
   * field or method in that error, so a layout change that drops one of these ids fails here
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click binding, so the same view instance gets the
    // listener below.
    view = (View) finder.findRequiredView(source, R.id.et_tag_name, "field 'etTagName' and method 'onClick'");
    target.etTagName = (EditText) finder.castView(view, R.id.et_tag_name, "field 'etTagName'");
    // DebouncingOnClickListener drops a second click that arrives before the first one's handling
    // has been reset, so a rapid double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tag_list, "field 'tagList' and method 'onClick'");
    target.tagList = (RecyclerView) finder.castView(view, R.id.tag_list, "field 'tagList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.srl_refresh, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.srl_refresh, "field 'smartRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.tag_num, "field 'tagNum'");
    target.tagNum = (TextView) finder.castView(view, R.id.tag_num, "field 'tagNum'");
    view = (View) finder.findRequiredView(source, R.id.tag_name, "field 'TagName'");
    target.TagName = (TextView) finder.castView(view, R.id.tag_name, "field 'TagName'");
    view = (View) finder.findRequiredView(source, R.id.rv_history_tag, "field 'rvHistoryTag'");
    target.rvHistoryTag = (RecyclerView) finder.castView(view, R.id.rv_history_tag, "field 'rvHistoryTag'");
    view = (View) finder.findRequiredView(source, R.id.ll_tag_history, "field 'llTagHistory'");
    // llTagHistory is declared as a plain View, so it is stored without a castView check.
    target.llTagHistory = view;
    view = (View) finder.findRequiredView(source, R.id.ll_tag_nemt, "field 'llNewTag' and method 'onClick'");
    target.llNewTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_recommend_tag, "field 'tvRecommendTag'");
    target.tvRecommendTag = view;
    view = (View) finder.findRequiredView(source, R.id.ll_tag_search, "field 'llTagSearch'");
    target.llTagSearch = view;
    view = (View) finder.findRequiredView(source, R.id.rv_tag_search, "field 'rvTagSearch'");
    target.rvTagSearch = (RecyclerView) finder.castView(view, R.id.rv_tag_search, "field 'rvTagSearch'");
    view = (View) finder.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'onClick'");
    target.ivClearInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_cancel is bound only for its click and has no field, which is why unbind has nothing to
    // clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned, so the activity holds no view references after
   * unbinding; listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.etTagName = null;
    target.tagList = null;
    target.smartRefreshLayout = null;
    target.tagNum = null;
    target.TagName = null;
    target.rvHistoryTag = null;
    target.llTagHistory = null;
    target.llNewTag = null;
    target.tvRecommendTag = null;
    target.llTagSearch = null;
    target.rvTagSearch = null;
    target.ivClearInput = null;
  }
}
