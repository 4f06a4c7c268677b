/*
 * Binds the activity fragment's four view fields from the inflated view after the base class binds
 * its own views, and clears them again on unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class ActivityInfoFragment$$ViewBinder<T extends ActivityInfoFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when the id is missing. castView then casts
   * the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.rv_activit_list, "field 'rvActivitList'");
    target.rvActivitList = finder.castView(view, R.id.rv_activit_list, "field 'rvActivitList'");
    view = finder.findRequiredView(source, R.id.srl_activity, "field 'srlActivity'");
    target.srlActivity = finder.castView(view, R.id.srl_activity, "field 'srlActivity'");
    view = finder.findRequiredView(source, R.id.tv_no_more, "field 'tvNoMore'");
    target.tvNoMore = finder.castView(view, R.id.tv_no_more, "field 'tvNoMore'");
  }

  /**
   * Runs after the base class unbinds and nulls all four fields, so the fragment holds no views
   * after its view is gone.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.noData = null;
    target.rvActivitList = null;
    target.srlActivity = null;
    target.tvNoMore = null;
  }
}
