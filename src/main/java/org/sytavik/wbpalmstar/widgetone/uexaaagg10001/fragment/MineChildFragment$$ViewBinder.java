/*
 * Binds the fragment's four view fields to the views with matching ids in the layout, after the
 * parent binder has bound its own fields, and clears them again on unbind. Each lookup uses
 * findRequiredView and castView with a field description, so a missing or wrongly typed view fails
 * during bind instead of later.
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

public class MineChildFragment$$ViewBinder<T extends MineChildFragment> extends BaseFragment$$ViewBinder<T> {


  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_no_more, "field 'tvNoMore'");
    target.tvNoMore = finder.castView(view, R.id.tv_no_more, "field 'tvNoMore'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    // The parent unbind runs first, then these fields are nulled, so the fragment holds no
    // references to the destroyed view hierarchy.
    target.noData = null;
    target.recycleView = null;
    target.refreshLayout = null;
    target.tvNoMore = null;
  }
}
