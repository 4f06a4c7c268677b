/*
 * Binds the view fields of CircleFragment after the base fragment binder has bound its own. Each
 * field is looked up by its layout id in the source view and cast to the field's type. The
 * tvExploreCircle and llLookMore views also route their clicks to target.onClick. unbind nulls the
 * same ten fields, so the fragment keeps no view references once ButterKnife.unbind runs.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class CircleFragment$$ViewBinder<T extends CircleFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * The base binder runs first. findRequiredView throws when an id is absent from the layout, and
   * the description string names the field (and method) in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rcy_see_circle, "field 'rcySeeCircle'");
    target.rcySeeCircle = finder.castView(view, R.id.rcy_see_circle, "field 'rcySeeCircle'");
    view = finder.findRequiredView(source, R.id.rv_attention, "field 'rvAttention'");
    target.rvAttention = finder.castView(view, R.id.rv_attention, "field 'rvAttention'");
    view = finder.findRequiredView(source, R.id.tv_explore_circle, "field 'tvExploreCircle' and method 'onClick'");
    target.tvExploreCircle = finder.castView(view, R.id.tv_explore_circle, "field 'tvExploreCircle'");
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks reaches onClick
    // once; the same wiring is repeated for llLookMore below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_we_attention_circle, "field 'tvWeAttentionCircle'");
    target.tvWeAttentionCircle = finder.castView(view, R.id.tv_we_attention_circle, "field 'tvWeAttentionCircle'");
    view = finder.findRequiredView(source, R.id.look_more, "field 'lookMore'");
    target.lookMore = finder.castView(view, R.id.look_more, "field 'lookMore'");
    view = finder.findRequiredView(source, R.id.ll_look_more, "field 'llLookMore' and method 'onClick'");
    target.llLookMore = finder.castView(view, R.id.ll_look_more, "field 'llLookMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_ciecle_list, "field 'rvCircleList'");
    target.rvCircleList = finder.castView(view, R.id.rv_ciecle_list, "field 'rvCircleList'");
    view = finder.findRequiredView(source, R.id.attenttion_empty, "field 'attenttionEmpty'");
    // attenttionEmpty and VAttention are declared as plain View, so the found view is stored
    // without castView.
    target.attenttionEmpty = view;
    view = finder.findRequiredView(source, R.id.v_attention, "field 'VAttention'");
    target.VAttention = view;
    view = finder.findRequiredView(source, R.id.srl_circle, "field 'srlCircle'");
    target.srlCircle = finder.castView(view, R.id.srl_circle, "field 'srlCircle'");
  }

  @Override public void unbind(T target) {
    // The base fields are released first, then each field set in bind is nulled, keeping bind and
    // unbind symmetric.
    super.unbind(target);

    target.rcySeeCircle = null;
    target.rvAttention = null;
    target.tvExploreCircle = null;
    target.tvWeAttentionCircle = null;
    target.lookMore = null;
    target.llLookMore = null;
    target.rvCircleList = null;
    target.attenttionEmpty = null;
    target.VAttention = null;
    target.srlCircle = null;
  }
}
