/*
 * Binds four views from the inflated layout into ArticleFragment's banner, article list, refresh
 * container and "no more" label fields, after the parent binder has bound its own fields, and
 * clears them again on unbind. Each lookup uses findRequiredView, so binding fails if an id is
 * absent from the layout.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class ArticleFragment$$ViewBinder<T extends ArticleFragment> extends BaseFragment$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so base-class fields are bound before this class's fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.vp_indexAD, "field 'vpIndexAD'");
    target.vpIndexAD = finder.castView(view, R.id.vp_indexAD, "field 'vpIndexAD'");
    view = finder.findRequiredView(source, R.id.articles_recycle, "field 'articleRecycle'");
    target.articleRecycle = finder.castView(view, R.id.articles_recycle, "field 'articleRecycle'");
    view = finder.findRequiredView(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smart_refresh_layout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_no_more, "field 'tvNoMore'");
    target.tvNoMore = finder.castView(view, R.id.tv_no_more, "field 'tvNoMore'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the fragment's references to views that are being torn down.
    target.vpIndexAD = null;
    target.articleRecycle = null;
    target.smartRefreshLayout = null;
    target.tvNoMore = null;
  }
}
