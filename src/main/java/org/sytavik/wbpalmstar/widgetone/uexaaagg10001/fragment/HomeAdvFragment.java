/*
 * Hosts the advertisement banner, whose views are injected by HomeAdvFragment$$ViewBinder and
 * exposed through getters for HomeAdvAction. onStart reloads the ads and sends a
 * find-advertisement request only when the current device model differs from the cached one.
 * onDestroyView clears Glide's memory cache, and setVisible forwards visibility to the action once
 * it exists.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.shizhefei.view.indicator.Indicator;
import com.lanlerio.util.LogUtils;
import com.zhouwei.mzbanner.MZBannerView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.HomeAdvAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.AdvertisementEvent;

public class HomeAdvFragment extends BaseFragment<HomeAdvAction> {
    /**
     * Starts null, so the first onStart finds a non-null model unequal to it and loads ads.
     */
    private String cachedModel;

    // Bound by HomeAdvFragment$$ViewBinder
    ViewPager viewPager;
    /**
     * Package-private rather than private so the generated binder in this package can assign it.
     */
    Indicator indicatorView;
    MZBannerView mzBannerView;

    public ViewPager getViewPager() {
        return viewPager;
    }

    public MZBannerView getMzBanner() {
        return mzBannerView;
    }

    public Indicator getIndicatorView() {
        return indicatorView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_adv;
    }

    @Override
    public HomeAdvAction getAction() {
        return new HomeAdvAction(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Switching back to the same model later causes no reload, because only the last loaded
        // model is kept.
        if (!getApp().getCurrentDevice().model.equals(cachedModel)) {
            LogUtils.log("----------当前设备型号切换，重新加载广告---------");
            cachedModel = getApp().getCurrentDevice().model;
            mAction.loadAdv();
            AdvertisementEvent.sendFindAdvertisementRequest();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Glide.get(getContext()).clearMemory();
    }

    public void setVisible(boolean toVisible) {
        // The guard skips the call while the action has not been created yet.
        if (mAction != null)
            mAction.setVisible(toVisible);
    }
}
