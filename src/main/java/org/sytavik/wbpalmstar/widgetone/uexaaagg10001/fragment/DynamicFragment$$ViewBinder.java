/*
 * Connects the fields of a DynamicFragment to views found by id in its layout, and routes clicks
 * on the release button and the exchange row to the fragment's onClick. bind calls the base binder
 * first, then looks up each view. unbind later nulls the same fields. The exchange row keeps no
 * field, so there is nothing to clear for it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class DynamicFragment$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.DynamicFragment> extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the id is absent, so every one of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.rv_dynamic, "field 'rvDynamic'");
    target.rvDynamic = finder.castView(view, R.id.rv_dynamic, "field 'rvDynamic'");
    view = finder.findRequiredView(source, R.id.srl_dynamic, "field 'srlDynamic'");
    target.srlDynamic = finder.castView(view, R.id.srl_dynamic, "field 'srlDynamic'");
    view = finder.findRequiredView(source, R.id.iv_release_btn, "field 'releaseBtn' and method 'onClick'");
    target.releaseBtn = finder.castView(view, R.id.iv_release_btn, "field 'releaseBtn'");
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap starts the action once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_more, "field 'tvNoMore'");
    target.tvNoMore = finder.castView(view, R.id.tv_no_more, "field 'tvNoMore'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser'");
    target.llUser = finder.castView(view, R.id.ll_user, "field 'llUser'");
    view = finder.findRequiredView(source, R.id.ll_user_recommend, "field 'llUserRecommend'");
    // Assigned without castView because the field is declared as a plain View.
    target.llUserRecommend = view;
    // Only a click handler is wired for this id; no field holds the view.
    view = finder.findRequiredView(source, R.id.ll_exchange, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.rvDynamic = null;
    target.srlDynamic = null;
    target.releaseBtn = null;
    target.tvNoMore = null;
    target.noData = null;
    target.llUser = null;
    target.llUserRecommend = null;
  }
}
