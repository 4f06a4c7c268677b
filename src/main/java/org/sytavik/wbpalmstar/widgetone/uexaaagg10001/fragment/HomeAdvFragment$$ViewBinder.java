/*
 * Binds HomeAdvFragment's three banner views by resource id, after the base class has done its own
 * binding. findRequiredView finds each view, and the quoted field name is used in the error raised
 * if it is missing; castView then casts it to the field's type. unbind reverses this by clearing
 * the three fields after the base unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.shizhefei.view.indicator.Indicator;
import com.zhouwei.mzbanner.MZBannerView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class HomeAdvFragment$$ViewBinder<T extends HomeAdvFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.banner_viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.banner_viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.banner_indicator, "field 'indicatorView'");
        target.indicatorView = finder.castView(view, R.id.banner_indicator, "field 'indicatorView'");
        view = finder.findRequiredView(source, R.id.mz_banner, "field 'mzBannerView'");
        target.mzBannerView = finder.castView(view, R.id.mz_banner, "field 'mzBannerView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.viewPager = null;
        target.indicatorView = null;
        target.mzBannerView = null;
    }
}
