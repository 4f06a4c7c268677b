/*
 * Screen for the sleep calculation settings. It supplies its layout and title resource and creates
 * a SleepCalAction bound to itself. Through ISleepCalView it exposes the refresh layout, the time
 * row, the time text and the switch, so the action can read and update them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.SleepCalAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISleepCalView;

public class SleepCalActivity extends BaseActivity<SleepCalAction> implements ISleepCalView {
    /**
     * Package-private so SleepCalActivity$$ViewBinder can assign them; they stay null until bound.
     */
    MaterialRefreshLayout refreshLayout;
    TextView mTvTimeSlot;
    SwitchCompat mCbSwitch;
    View timeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.act_sleep_cal;
    }

    @Override
    public int getTitleRes() {
        return R.string.sleep_cal;
    }


    @Override
    public SleepCalAction getAction() {
        // Each call builds a new SleepCalAction that holds this activity as its view.
        return new SleepCalAction(this);
    }

    @Override
    public MaterialRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public View getTimeLayout() {
        return timeLayout;
    }

    @Override
    public TextView getTvTimeSlot() {
        return mTvTimeSlot;
    }

    @Override
    public SwitchCompat getCbSwitch() {
        return mCbSwitch;
    }
}
