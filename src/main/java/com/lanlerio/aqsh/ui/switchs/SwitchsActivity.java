/*
 * Shows on/off toggles for the current device and sends the edited set back in one command.
 * initViews builds the rows from the device's capability checks, each with a fixed numeric id and
 * a default state. onCreate then requests switch states and settings, whose callbacks overwrite
 * those defaults by matching ids. Tapping a row or flipping its switch only changes the in-memory
 * item; nothing is sent until the OK button passes the list, the last loaded Setting and the
 * night-mode status to upSwitchs.
 */
package com.lanlerio.aqsh.ui.switchs;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceSwitch;
import com.lanlerio.model.entity.Setting;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

public class SwitchsActivity extends BaseActivity<ISwitchsConstruct.ISwitchsAction> implements ISwitchsConstruct.ISwitchsView{

    /**
     * The list is created here, so it exists before initViews fills it and before any load
     * callback iterates it.
     */
    public SwitchsActivity() {
        mSwitchs = new ArrayList<>(5);
    }

    @Override
    public ISwitchsConstruct.ISwitchsAction getAction() {
        return new SwitchAction(this);
    }

    @Override
    public String getTitleString() {
        return getString(R.string.toggle_settings);
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView titleBtn = (TextView)findViewById(R.id.titleBarBtnTitle);
        titleBtn.setTextColor(getResources().getColor(R.color.text_color333));
        mRefreshLayout = (SwipeToLoadLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mRefreshLayout.setLoadingMore(false);
        // Pull-to-refresh only refetches switch states; onDeviceSwitchsLoaded stops the spinner
        // whether or not the result has entries.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAction.findSwitchs(getApp().getCurrentDevice());
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<ISwitchsConstruct.Switchs, BaseViewHolder>(R.layout.item_switchs, mSwitchs) {
            @Override
            protected void convert(final BaseViewHolder helper, final ISwitchsConstruct.Switchs item) {
                // The old listener is removed before setChecked because a recycled holder still
                // carries the listener bound to its previous item, which would otherwise fire and
                // flip that item's open flag.
                helper.setOnCheckedChangeListener(R.id.switch_compat, null);
                helper.setText(R.id.label, item.label)
                        .setImageResource(com.lanlerio.map.R.id.icon, item.icon)
                        .setChecked(R.id.switch_compat, item.open)
                        .setSelected(R.id.label, item.open)
                        .setSelected(com.lanlerio.map.R.id.icon, item.open)
                        .setSelected(R.id.layout, item.open)
                        .setOnCheckedChangeListener(R.id.switch_compat, new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Writes straight into the backing item, so the state survives
                                // rebinding and is what upSwitchs later sends.
                                item.open = isChecked;
                                helper.setSelected(R.id.label, isChecked)
                                        .setSelected(com.lanlerio.map.R.id.icon, isChecked)
                                        .setSelected(R.id.layout, isChecked);
                            }
                        });

                // tips holds a string resource id; 0 means no tip, and hiding the view also clears
                // a tip left on a recycled holder.
                if (item.tips > 0) {
                    helper.setVisible(R.id.tv_tip, true)
                            .setText(R.id.tv_tip, item.tips);
                } else {
                    helper.setVisible(R.id.tv_tip, false);
                }
            }
        };

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the item the same way the switch does, then rebinds every row so the
                // switch and selected states follow.
                if (position >= 0 && position < mSwitchs.size()) {
                    ISwitchsConstruct.Switchs switchs = mSwitchs.get(position);
                    switchs.open = !switchs.open;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        // Each entry is added only when the device reports the matching capability, so the list
        // holds zero to eight rows. The first argument is the id matched against
        // DeviceSwitch.type, and the fourth is the state shown until a load overrides it.
        Device device = getApp().getCurrentDevice();
        if (DeviceConfigUtils.hasDW(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(8, R.drawable.switchs_ic_gps, R.string.switchs_dw, true, R.string.switchs_gps_tip));
        }

        if (DeviceConfigUtils.hasWX(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(3, R.drawable.switchs_ic_wechat, R.string.switchs_wechat, true, 0));
        }

        if (DeviceConfigUtils.hasQQ(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(5, R.drawable.switchs_ic_qq, R.string.switchs_qq, true, 0));
        }

        if (DeviceConfigUtils.hasPH(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(4, R.drawable.switchs_ic_call, R.string.switchs_call, true, 0));
        }

        if (DeviceConfigUtils.hasFL(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(0, R.drawable.switchs_ic_remove, R.string.switchs_remove, false, 0));
        }
        if (DeviceConfigUtils.hasHT(device)) {
            mSwitchs.add(new ISwitchsConstruct.Switchs(7, R.drawable.switchs_ic_hht, R.string.switchs_ht, true, 0));
        }
        if (DeviceConfigUtils.hasDL(device)){
            mSwitchs.add(new ISwitchsConstruct.Switchs(6, R.drawable.switchs_ic_battery, R.string.switchs_battery, false, R.string.switchs_battery_tip));
        }
        if( DeviceConfigUtils.hasJT(device)){
            mSwitchs.add(new ISwitchsConstruct.Switchs(9,R.drawable.app_switch_ic_auto_jt,R.string.app_auto_jt,false,0));
        }

        // The adapter was attached before the rows were added, so it must be told of them.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switch statuses and settings arrive in separate callbacks, and each only updates rows
        // already present in mSwitchs.
        mAction.loadSwitchs(getApp().getCurrentDevice());
        mAction.findSwitchs(getApp().getCurrentDevice());

        mAction.loadSetting(getApp().getCurrentDevice());
        mAction.findSetting(getApp().getCurrentDevice());
        findViewById(com.lanlerio.map.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchsActivity.this.showLoadingMsg(R.string.command_sending);
                // mSetting is null if no setting has loaded yet, and nightModeStutas stays 1 until
                // a status of type 10 arrives.
                mAction.upSwitchs(getApp().getCurrentDevice(), mSwitchs, mSetting, nightModeStutas);
            }
        });
    }

    private List<ISwitchsConstruct.Switchs> mSwitchs;
    private SwipeToLoadLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<ISwitchsConstruct.Switchs, BaseViewHolder> mAdapter;
    private int nightModeStutas = 1;

    @Override
    public void onDeviceSwitchsLoaded(List<DeviceSwitch> deviceSwitches) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // A null or empty result changes no row and skips the rebind.
        if (deviceSwitches != null && !deviceSwitches.isEmpty()) {
            for (DeviceSwitch deviceSwitch: deviceSwitches) {
                updateSwitchData(deviceSwitch);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies one status onto every row whose id equals its type, with status 1 meaning on and any
     * other value off; for example, type 4 with status 0 turns that row off. A type-10 status sets
     * nightModeStutas instead, and because that check sits inside the loop, it takes effect only
     * when the list has at least one row.
     */
    private void updateSwitchData(DeviceSwitch status) {
        for (ISwitchsConstruct.Switchs item: mSwitchs) {
            if (item.id == status.type) {
                item.open = status.status == 1;
            }
            if (status.type == 10){
                nightModeStutas = status.status;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_switchs;
    }

    private Setting mSetting;

    @Override
    public void onSettingLoaded(Setting deviceSetting) {
        // mSetting is kept even when null, and it is what the OK button sends.
        mSetting = deviceSetting;
        if (deviceSetting != null) {
            for (ISwitchsConstruct.Switchs item: mSwitchs) {
                // Row id 0 also takes its state from the setting's pushopen flag, so if a status
                // of type 0 arrives too, whichever callback runs last decides it.
                if (item.id == 0) {
                    item.open = deviceSetting.pushopen == Setting.OPEN;
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed load leaves mSetting and every row as they were.
     */
    @Override
    public void onSettingLoadedFailed(Throwable e) {

    }
}
