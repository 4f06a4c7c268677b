/*
 * Connects SearchIndexActivity's view fields and click handling to an inflated layout through
 * ButterKnife's generated-binder interface. bind looks up each view by resource id with
 * findRequiredView, which fails with the given description if the id is absent. It then casts the
 * view to the field's declared type and stores it on the target. Three views also get a
 * DebouncingOnClickListener that forwards to the target's single onClick method, which tells them
 * apart by view id. unbind clears every field that bind set, so bind must run before the activity
 * touches any of them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class SearchIndexActivity$$ViewBinder<T extends SearchIndexActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder and source together decide where views are looked up, so the same code works for
   * whatever root ButterKnife passes in, while target is the activity receiving the views. The
   * local view variable is reused for every lookup, so each cast or listener must use it before
   * the next findRequiredView overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.et_tag_name, "field 'etTagName'");
    target.etTagName = finder.castView(view, R.id.et_tag_name, "field 'etTagName'");
    view = finder.findRequiredView(source, R.id.tv_no_user, "field 'tvNoUser'");
    target.tvNoUser = finder.castView(view, R.id.tv_no_user, "field 'tvNoUser'");
    view = finder.findRequiredView(source, R.id.tv_no_article, "field 'tvNoArticle'");
    target.tvNoArticle = finder.castView(view, R.id.tv_no_article, "field 'tvNoArticle'");
    view = finder.findRequiredView(source, R.id.tv_no_record, "field 'tvNoRecord'");
    target.tvNoRecord = finder.castView(view, R.id.tv_no_record, "field 'tvNoRecord'");
    view = finder.findRequiredView(source, R.id.ll_moudle_user, "field 'llMoudleUser'");
    target.llMoudleUser = finder.castView(view, R.id.ll_moudle_user, "field 'llMoudleUser'");
    view = finder.findRequiredView(source, R.id.ll_moule_search, "field 'llMouleSearch'");
    target.llMouleSearch = finder.castView(view, R.id.ll_moule_search, "field 'llMouleSearch'");
    view = finder.findRequiredView(source, R.id.ll_mould_dynamic, "field 'llMouldDynamic'");
    target.llMouldDynamic = finder.castView(view, R.id.ll_mould_dynamic, "field 'llMouldDynamic'");
    view = finder.findRequiredView(source, R.id.tv_user_more, "field 'tvUserMore'");
    target.tvUserMore = finder.castView(view, R.id.tv_user_more, "field 'tvUserMore'");
    view = finder.findRequiredView(source, R.id.tv_article_more, "field 'tvArticleMore'");
    target.tvArticleMore = finder.castView(view, R.id.tv_article_more, "field 'tvArticleMore'");
    view = finder.findRequiredView(source, R.id.tv_record_more, "field 'tvRecordMore'");
    target.tvRecordMore = finder.castView(view, R.id.tv_record_more, "field 'tvRecordMore'");
    view = finder.findRequiredView(source, R.id.rv_user, "field 'rvUser'");
    target.rvUser = finder.castView(view, R.id.rv_user, "field 'rvUser'");
    view = finder.findRequiredView(source, R.id.rv_article, "field 'rvArticle'");
    target.rvArticle = finder.castView(view, R.id.rv_article, "field 'rvArticle'");
    view = finder.findRequiredView(source, R.id.rv_record, "field 'rvRecord'");
    target.rvRecord = finder.castView(view, R.id.rv_record, "field 'rvRecord'");
    view = finder.findRequiredView(source, R.id.dl_search_index, "field 'dlSearchIndex'");
    target.dlSearchIndex = finder.castView(view, R.id.dl_search_index, "field 'dlSearchIndex'");
    view = finder.findRequiredView(source, R.id.rv_keyworld, "field 'rvKeyWorld'");
    target.rvKeyWorld = finder.castView(view, R.id.rv_keyworld, "field 'rvKeyWorld'");
    view = finder.findRequiredView(source, R.id.ll_history_search, "field 'llHistorySearch'");
    // llHistorySearch, and later sVEmpty, are declared as plain View on the activity, so the found
    // view is assigned directly with no castView step.
    target.llHistorySearch = view;
    view = finder.findRequiredView(source, R.id.rv_history_list, "field 'rvHistoryList'");
    target.rvHistoryList = finder.castView(view, R.id.rv_history_list, "field 'rvHistoryList'");
    view = finder.findRequiredView(source, R.id.rv_hot, "field 'rvHotList'");
    target.rvHotList = finder.castView(view, R.id.rv_hot, "field 'rvHotList'");
    // The description names both the field and the click method because this one view supplies
    // both; the listener below is attached to the same instance stored in ivClearInput.
    view = finder.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'onClick'");
    target.ivClearInput = finder.castView(view, R.id.iv_clear_input, "field 'ivClearInput'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sv_empty, "field 'sVEmpty'");
    target.sVEmpty = view;
    view = finder.findRequiredView(source, R.id.rv_recommend, "field 'rvRecommend'");
    target.rvRecommend = finder.castView(view, R.id.rv_recommend, "field 'rvRecommend'");
    // clear_history and tv_cancel are not stored in any field; they are looked up only to attach
    // the debounced forwarder, which routes into the same onClick switch as the clear-input
    // button.
    view = finder.findRequiredView(source, R.id.clear_history, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on their views and keep their
   * reference to target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.ivSearch = null;
    target.etTagName = null;
    target.tvNoUser = null;
    target.tvNoArticle = null;
    target.tvNoRecord = null;
    target.llMoudleUser = null;
    target.llMouleSearch = null;
    target.llMouldDynamic = null;
    target.tvUserMore = null;
    target.tvArticleMore = null;
    target.tvRecordMore = null;
    target.rvUser = null;
    target.rvArticle = null;
    target.rvRecord = null;
    target.dlSearchIndex = null;
    target.rvKeyWorld = null;
    target.llHistorySearch = null;
    target.rvHistoryList = null;
    target.rvHotList = null;
    target.ivClearInput = null;
    target.sVEmpty = null;
    target.rvRecommend = null;
  }
}
