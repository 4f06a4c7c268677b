/*
 * Hosts the health pages in a tabbed ViewPager, adding one fragment for each capability the
 * current device reports. On create it requests seven days of data through HealthAction, and the
 * result comes back through updateWeeklyHealthData. From there it is forwarded to every page that
 * implements IBaseHealthView. Pages can trigger a reload through refreshHealthDate. mFragmentList
 * is shared with the adapter, and its order is the tab order.
 */
package com.lanlerio.aqsh.ui.health;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.health.bp.BPFragment;
import com.lanlerio.aqsh.ui.health.bpm.BpmFragment;
import com.lanlerio.aqsh.ui.health.bpmbp.BpmBpFragment;
import com.lanlerio.aqsh.ui.health.sleep.SleepFragment;
import com.lanlerio.aqsh.ui.health.step.StepFragment;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.model.HealthData;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

public class HealthActivity extends BaseActivity<IHealthConstruct.IHealthAction>
        implements IHealthConstruct.IHealthView {

    /**
     * Filled in initViews in the order step, combined blood pressure and bpm, sleep, bpm, blood
     * pressure. The adapter swaps in restored instances so that forwarding reaches the live pages.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first weekly load for the app's current device.
        refreshHealthDate(getApp().getCurrentDevice());
    }

    @Override
    protected void initViews() {
        super.initViews();
        TabLayout tab = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

        if (DeviceConfigUtils.hasHealthStep(getApp().getCurrentDevice())) {
            mFragmentList.add(new StepFragment());
        }

        if (DeviceConfigUtils.hasBpmAndBloodPressure(getApp().getCurrentDevice())) {
            mFragmentList.add(new BpmBpFragment());
        }

        if (DeviceConfigUtils.hasSleep(getApp().getCurrentDevice())) {
            mFragmentList.add(new SleepFragment());
        }

        if (DeviceConfigUtils.hasBpm(getApp().getCurrentDevice())) {
            mFragmentList.add(new BpmFragment());
        }

        if (DeviceConfigUtils.hasBloodPressure(getApp().getCurrentDevice())) {
            mFragmentList.add(new BPFragment());
        }

        HealthPagerAdapter adapter = new HealthPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeping every page alive means each fragment in the list holds a view when weekly data
        // is forwarded.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        tab.setupWithViewPager(viewPager, true);
    }

    @Override
    public void updateHealthData(HealthData healthData) {
        // nothing to do.
    }

    @Override
    public void updateWeeklyHealthData(List<HealthData> healthData) {
        // Null from a failed request is forwarded too, so every page must accept a null list.
        for (Fragment fragment : mFragmentList) {
            if (fragment instanceof IHealthConstruct.IBaseHealthView) {
                ((IHealthConstruct.IBaseHealthView) fragment).updateWeeklyHealthData(healthData);
            }
        }
    }

    @Override
    public void refreshHealthDate(Device device) {
        mAction.findWeeklyData(device);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_health1;
    }

    @Override
    public IHealthConstruct.IHealthAction getAction() {
        return new HealthAction(this);
    }

    private class HealthPagerAdapter extends FragmentStatePagerAdapter {
        HealthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the pager hands back its restored fragments, so keep those in the list.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is chosen by the first interface matched in this order; a page that
            // implements none of them gets an empty title.
            Fragment fragment = mFragmentList.get(position);
            if (fragment instanceof IHealthConstruct.IStepView) {
                return getString(R.string.health_step_title);
            } else if (fragment instanceof IHealthConstruct.ISleepView) {
                return getString(R.string.health_sleep_title);
            } else if (fragment instanceof IHealthConstruct.IBpmView) {
                return getString(R.string.health_bpm_title);
            } else if (fragment instanceof IHealthConstruct.IBPView) {
                return getString(R.string.health_bp_title);
            } else if (fragment instanceof IHealthConstruct.IBpmBpView) {
                return getString(R.string.health_bp_bpm_title);
            }
            return "";
        }
    }
}
