// Stands in for ViewPagerIndicator's BannerComponent (com.shizhefei.view.indicator): an IndicatorViewPager that turns its pages by itself.
package com.shizhefei.view.indicator;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

public class BannerComponent extends IndicatorViewPager {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mAutoPlayTime = 3000;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            if (count > 0) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            mHandler.postDelayed(this, mAutoPlayTime);
        }
    };

    public BannerComponent(Indicator indicator, ViewPager viewPager, boolean tabClickable) {
        super(indicator, viewPager, tabClickable);
    }

    /**
     * Time each page stays before the next, in ms.
     */
    public void setAutoPlayTime(long time) {
        mAutoPlayTime = time;
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, mAutoPlayTime);
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mNext);
    }
}
