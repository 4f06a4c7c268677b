// Stands in for ViewPagerIndicator's IndicatorViewPager (com.shizhefei.view.indicator): keeps an Indicator's tabs and a ViewPager's pages in step.
package com.shizhefei.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class IndicatorViewPager {
    protected final Indicator mIndicator;
    protected final ViewPager mViewPager;
    private final boolean mTabClickable;
    protected IndicatorViewPagerAdapter mAdapter;

    /**
     * @param tabClickable whether a click on a tab turns to its page
     */
    public IndicatorViewPager(Indicator indicator, ViewPager viewPager, boolean tabClickable) {
        mIndicator = indicator;
        mViewPager = viewPager;
        mTabClickable = tabClickable;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorViewPagerAdapter adapter) {
        mAdapter = adapter;
        adapter.mOwner = this;
        mViewPager.setAdapter(adapter.mPagerAdapter);
        updateTabs();
    }

    private void updateTabs() {
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            tabs.add(mAdapter.getViewForTab(i, null, (ViewGroup) mIndicator));
        }
        mIndicator.setTabs(tabs, mTabClickable ? new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                mViewPager.setCurrentItem(position);
            }
        } : null);
        mIndicator.setCurrentItem(mViewPager.getCurrentItem());
    }

    /**
     * Gives the tab and the page for each position.
     */
    public abstract static class IndicatorViewPagerAdapter {
        private IndicatorViewPager mOwner;

        private final PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = getViewForPage(position, null, container);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return IndicatorViewPagerAdapter.this.getItemPosition(object);
            }
        };

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        /**
         * Rebuilds the tabs and refreshes the pages after the data changed.
         */
        public void notifyDataSetChanged() {
            mPagerAdapter.notifyDataSetChanged();
            if (mOwner != null) {
                mOwner.updateTabs();
            }
        }
    }
}
