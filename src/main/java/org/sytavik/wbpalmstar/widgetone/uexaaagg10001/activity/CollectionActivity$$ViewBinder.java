/*
 * Fills the view fields of a CollectionActivity from its layout and clears them again. bind looks
 * up each of ten ids through the finder, casts the view to the field's declared type and assigns
 * it. unbind sets the same ten fields back to null, so the activity no longer holds its views.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * every id here must exist in the layout. castView reports the same text when the view's class
   * does not match the field's type, so each description string must name the field being
   * assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.rv_collect, "field 'rvCollect'");
    target.rvCollect = finder.castView(view, R.id.rv_collect, "field 'rvCollect'");
    view = finder.findRequiredView(source, R.id.srl_layout, "field 'srlLayout'");
    target.srlLayout = finder.castView(view, R.id.srl_layout, "field 'srlLayout'");
    view = finder.findRequiredView(source, R.id.lib_tv_right, "field 'right'");
    target.right = finder.castView(view, R.id.lib_tv_right, "field 'right'");
    view = finder.findRequiredView(source, R.id.all_check, "field 'allCheck'");
    target.allCheck = finder.castView(view, R.id.all_check, "field 'allCheck'");
    view = finder.findRequiredView(source, R.id.iv_all_check, "field 'ivAllCheck'");
    target.ivAllCheck = finder.castView(view, R.id.iv_all_check, "field 'ivAllCheck'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDetele'");
    target.tvDetele = finder.castView(view, R.id.tv_delete, "field 'tvDetele'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.tv_no_more, "field 'tvNoMore'");
    target.tvNoMore = finder.castView(view, R.id.tv_no_more, "field 'tvNoMore'");
    view = finder.findRequiredView(source, R.id.rl_check_button, "field 'rlCheckButton'");
    target.rlCheckButton = finder.castView(view, R.id.rl_check_button, "field 'rlCheckButton'");
  }

  /**
   * Clears exactly the fields that bind sets. A field added to bind must also be added here, or
   * the activity keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.magicIndicator = null;
    target.rvCollect = null;
    target.srlLayout = null;
    target.right = null;
    target.allCheck = null;
    target.ivAllCheck = null;
    target.tvDetele = null;
    target.noData = null;
    target.tvNoMore = null;
    target.rlCheckButton = null;
  }
}
