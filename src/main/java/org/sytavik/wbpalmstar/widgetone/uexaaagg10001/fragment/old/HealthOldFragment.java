/*
 * Shows a tabbed health screen whose pages depend on the current device. refreshView rebuilds the
 * parallel FRAGMENTS and TITLES lists from the device's flags and tells the adapter, which serves
 * pages and titles by position from those lists. setCurrentTab maps a tab code to the page holding
 * that fragment, or parks the code in currentTab until the view exists. lazyLoad fetches the
 * device's HealthSet into a field, and visibility changes are passed on to the page fragments.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.HealthOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HealthOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.HealthActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IHealthOldView;

public class HealthOldFragment extends BaseLazyFragment<HealthOldAction> implements IHealthOldView {
    ViewPager mViewPager;

    TabLayout mTabLayout;
    View back;

    private HealthSet healthSet;

    private HealthPagerAdapter mAdapter;

    /**
     * Each page fragment is created once with this fragment and reused on every refresh, so
     * indexOf in setCurrentTab can find it by identity.
     */
    private StepOldFragment mStepFragment = StepOldFragment.newInstance();
    private BpmOldFragment mBpmFragment = BpmOldFragment.newInstance();
    private BloodPressureOldFragment mBloodPressureFragment = BloodPressureOldFragment.newInstance();
    private SleepOldFragment mSleepFragment = SleepOldFragment.newInstance();

    private BpmBloodPressureFragment mBmpBloodPressureFragment=BpmBloodPressureFragment.newInstance();
    private MentalityOldFragment mMentalityOldFragment= MentalityOldFragment.newInstance();

    /**
     * FRAGMENTS and TITLES must stay the same length and order, since the adapter reads a page
     * from one and its title from the other at the same position.
     */
    private final List<BaseLazyFragment> FRAGMENTS = new ArrayList<>(4);
    private final List<String> TITLES = new ArrayList<>(4);

    private boolean mIsFirst=true;
    /**
     * -1 means no tab code is waiting.
     */
    private int currentTab=-1;

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        COMPOSITESUBSCRIPTION.add(HealthActionModule.findHealthSet(getApp().getCurrentDevice())
                .subscribe(new BaseSubscriber<HealthSet>(){
                    @Override
                    public void onNext(HealthSet healthSet) {
                        super.onNext(healthSet);
                        // The outer-class qualifier is needed because the parameter hides the
                        // field.
                        HealthOldFragment.this.healthSet=healthSet;
                    }
                }));


    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtils.log("LiXian----onVisible----可见");
        // With no pages yet, get would throw, so the call is skipped.
        if(FRAGMENTS.isEmpty()) return;
        // Only the page the pager currently shows is told it became visible.
        FRAGMENTS.get(mViewPager.getCurrentItem()).onVisible();
    }


    @Override
    public void onInvisible() {
        super.onInvisible();
        LogUtils.log("LiXian----onInvisible----不可见");


        // Only the heart rate page is told it is hidden, whether or not it is in the current list.
        if(mBpmFragment!=null) mBpmFragment.onInvisible();
    }

    public static HealthOldFragment newInstance() {
        return new HealthOldFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.log("-----------onViewCreated-----------");

        mAdapter = new HealthPagerAdapter(getFragmentManager());
        // At most four pages are ever added, so a limit of 4 keeps every page loaded.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // The back view is shown, and finishes the activity, only when the host is
        // HealthOldActivity.
        if(getContext() instanceof HealthOldActivity){
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }else{
            back.setVisibility(View.GONE);
        }

        // Builds the first page list now that the adapter exists; refreshView returns early while
        // mAdapter is null.
        refreshView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.log("-----------onAttach-----------");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log("-------------onStart-----------");

        if(mIsFirst){
            // currentTab is the pending tab code; setCurrentTab maps it to its page and clears it.
            if(currentTab>=0){
                setCurrentTab(currentTab);
                currentTab=-1;
            }
        }


    }

    @SuppressWarnings("ResourceType")
    @Override
    public void refreshView() {
        LogUtils.i("更新健康页面");
        if(mAdapter==null) return;
        // This runs against the page list from before the rebuild below; on the first call that
        // list is empty, so no jump happens and currentTab is reset to -1.
        if(currentTab<0) setCurrentTab(0);
        Device device = getApp().getCurrentDevice();

        FRAGMENTS.clear();
        // XY == 2: heart rate and blood pressure share one page
        boolean isDefaultMode=device.XY==2;
        //步数模块
        if(device.HH==1 || (DeviceMode.hasHH(device.model)&&device.HH==-1)){
            // HH 1 enables the page; HH -1 enables it only when DeviceMode.hasHH accepts the
            // model; any other value leaves it out.
            FRAGMENTS.add(mStepFragment);
        }

        //心率模块
        if(!isDefaultMode){
            if(device.HR==1 || (DeviceMode.hasHR(device.model)&&device.HR==-1)){
                FRAGMENTS.add(mBpmFragment);
            }
        }else{
            FRAGMENTS.add(mBmpBloodPressureFragment);
        }

        TITLES.clear();

        // TITLES is rebuilt with the same conditions in the same order, so each title lines up
        // with its page.
        if(device.HH==1 || (DeviceMode.hasHH(device.model)&&device.HH==-1)){
            TITLES.add(getString(R.string.step_cal_1));
        }

        if(!isDefaultMode){
            if(device.HR==1 || (DeviceMode.hasHR(device.model)&&device.HR==-1)){
                TITLES.add(getString(R.string.heart_rate));
            }
        }else{
            TITLES.add(getString(R.string.bpm_blood_pressure));
        }

        if(device.HH==1 || (DeviceMode.hasHH(device.model)&&device.HH==-1)){
            TITLES.add(getString(R.string.sleep));
            // Sleep uses the same HH condition as step but is appended after the heart rate slot,
            // so HH 1 with XY 2 gives the order step, combined, sleep.
            FRAGMENTS.add(mSleepFragment);
        }

        if(!isDefaultMode){
            // A separate blood pressure page exists only when XY is 1, and it is appended last;
            // with XY 2 the combined page is shown instead.
            if(device.XY==1){
                TITLES.add(getString(R.string.blood_pressure));
                FRAGMENTS.add(mBloodPressureFragment);
            }
        }


        // Because getItemPosition returns POSITION_NONE, this drops the old pages and rebuilds
        // them from the new lists.
        mAdapter.notifyDataSetChanged();

    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("-------------onResume-----------");
    }


    @Override
    public HealthOldAction getAction() {
        // A new action object is built on each call.
        return new HealthOldAction(this);
    }

    /**
     * Tab codes: 0 step, 1 heart rate, 2 sleep, 3 blood pressure, 4 combined, 5 mentality. Other codes do
     * nothing. The jump happens only if that page is in the list.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab=currentTab;
        // Before the view exists, the value stays in currentTab and onStart later maps it to its
        // page.
        if(mViewPager==null || mAdapter==null) return;
        switch (currentTab){
            case 0://步数
                int index=FRAGMENTS.indexOf(mStepFragment);
                // index is -1 when the page is not in the current list, and the count check keeps
                // it within the adapter's range; false switches pages without the scroll
                // animation.
                if(index>=0 && index<mAdapter.getCount()){
                    mViewPager.setCurrentItem(index,false);
                }
                break;
            case 1:
                index=FRAGMENTS.indexOf(mBpmFragment);
                if(index>=0 && index<mAdapter.getCount()){
                    mViewPager.setCurrentItem(index,false);
                }
                break;
            case 2://睡眠
                index=FRAGMENTS.indexOf(mSleepFragment);
                if(index>=0 && index<mAdapter.getCount()){
                    mViewPager.setCurrentItem(index,false);
                }
                break;
            case 3://血压
                index=FRAGMENTS.indexOf(mBloodPressureFragment);
                if(index>=0 && index<mAdapter.getCount()){
                    mViewPager.setCurrentItem(index,false);
                }
                break;
            case 4:
                index=FRAGMENTS.indexOf(mBmpBloodPressureFragment);
                if(index>=0 && index<mAdapter.getCount()){
                    mViewPager.setCurrentItem(index,false);
                }
                break;
            case 5://身心测试
                index=FRAGMENTS.indexOf(mMentalityOldFragment);
                if(index>=0 && index<mAdapter.getCount()){
                    mViewPager.setCurrentItem(index,false);
                }
                break;

        }
        // Cleared even when no jump happened, so a code is kept only while the view is missing.
        this.currentTab=-1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_health_old;
    }


    /**
     * Reads count, pages and titles straight from the outer lists, so it shows whatever
     * refreshView last built.
     */
    private class HealthPagerAdapter extends FragmentStatePagerAdapter {


        public HealthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FRAGMENTS.get(position);
        }

        @Override
        public int getCount() {
            return FRAGMENTS.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is rebuilt after refreshView, so pages follow FRAGMENTS and TITLES.
            return POSITION_NONE;
        }


    }

}
