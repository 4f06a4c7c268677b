/*
 * Lets the user view and edit one sleep time slot for the current device and send it together with
 * a master on/off switch. A one-entry list backs a RecyclerView, and that entry is either an empty
 * "add" row or a data row showing an "HH:mm-HH:mm" slot with its own switch. On create and on
 * pull-to-refresh the action is asked to load and find the settings, and the callbacks refill the
 * entry and the master switch. Tapping the row opens a time-slot picker that rewrites the entry,
 * and the OK button packs the entry and the switch into a HealthSet and sends it.
 */
package com.lanlerio.aqsh.ui.health.sleep;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.health.IHealthConstruct;
import com.lanlerio.library.ui.picker.TimeSlotPickerDialog;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.base.BaseMultiItemQuickAdapterImpl;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.BaseMultiEntity;

public class SleepSettingActivity extends BaseActivity<IHealthConstruct.ISleepSettingAction> implements IHealthConstruct.ISleepSettingView {

    /**
     * Row type for an entry bound to a SleepSetting; DATA_TYPE_NONE marks the empty row, whose t
     * is null and which uses the add layout.
     */
    private final int DATA_TYPE = 1;
    private final int DATA_TYPE_NONE = -1;

    /**
     * initClockList adds its single entry and no code here removes one, so submitAction and
     * onSleepSettingsLoaded can index position 0 directly.
     */
    private final List<BaseMultiEntity<SleepSetting>> mClockEntities = new ArrayList<>(1);
    private BaseMultiItemQuickAdapterImpl<BaseMultiEntity<SleepSetting>, BaseViewHolder> mAdapter;
    private SwipeToLoadLayout mRefreshLayout;
    private SwitchCompat mSwitchCompat;

    @Override
    public String getTitleString() {
        return getString(R.string.sleep_cal);
    }

    @Override
    public IHealthConstruct.ISleepSettingAction getAction() {
        return new SleepSettingAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Must run before the adapter is built so the list already holds its one row; the adapter
        // keeps this same list, so later edits to the entry show after notifyDataSetChanged.
        initClockList();
        mRefreshLayout  = (SwipeToLoadLayout) findViewById(R.id.refresh_layout);
        mSwitchCompat = (SwitchCompat) findViewById(R.id.switch_compat);

        findViewById(com.lanlerio.map.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAction();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new BaseMultiItemQuickAdapterImpl<BaseMultiEntity<SleepSetting>, BaseViewHolder>(mClockEntities) {
            @Override
            public void initLayout() {
                addItemType(DATA_TYPE, R.layout.item_step_time_setting);
                addItemType(DATA_TYPE_NONE, R.layout.device_item_dnd_add);
            }

            @Override
            protected void convert(BaseViewHolder helper, BaseMultiEntity<SleepSetting> item) {
                if (item.getItemType() == DATA_TYPE) {
                    // The old listener is cleared before setChecked so rebinding a recycled row
                    // does not fire it and write the wrong item's open flag.
                    helper.setOnCheckedChangeListener(R.id.switch_compat, null);
                    helper.setText(R.id.data, item.t.timeslot)
                            .setSelected(R.id.data, item.t.open)
                            .setChecked(R.id.switch_compat, item.t.open);

                    // Toggling keeps the model and the row's selected look in step; turning a slot
                    // on also turns the master switch on, while turning it off leaves the master
                    // switch as it is.
                    helper.setOnCheckedChangeListener(R.id.switch_compat, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            helper.setSelected(R.id.data, isChecked);
                            item.t.open = isChecked;
                            if (isChecked) {
                                mSwitchCompat.setChecked(true);
                            }
                        }
                    });
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0 || position >= mClockEntities.size()) {
                    return;
                }

                final BaseMultiEntity<SleepSetting> entity = mClockEntities.get(position);
                int startH;
                int startM;
                int endH;
                int endM;

                // A missing or unverifiable slot opens the picker at 00:00-00:00.
                if (entity.t == null || TextUtils.isEmpty(entity.t.timeslot) || !StringUtils.verifyTimeSlot(entity.t.timeslot)) {
                    startH = startM = endH = endM = 0;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    // The substring positions assume the HH:mm-HH:mm layout, e.g. "22:30-07:15"
                    // yields start 22:30 and end 07:15.
                    calendar.setTime(DateUtils.parseDate("HH:mm", entity.t.timeslot.substring(0, 5)));
                    startH = calendar.get(Calendar.HOUR_OF_DAY);
                    startM = calendar.get(Calendar.MINUTE);

                    calendar.setTime(DateUtils.parseDate("HH:mm", entity.t.timeslot.substring(6, 11)));
                    endH = calendar.get(Calendar.HOUR_OF_DAY);
                    endM = calendar.get(Calendar.MINUTE);
                }

                TimeSlotPickerDialog dialog = new TimeSlotPickerDialog(getContext(), new TimeSlotPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int startHourOfDay, int startMinute, int endHourOfDay, int endMinute) {
                        // Picking on the empty row turns it into a data row with a fresh
                        // SleepSetting.
                        if (entity.t == null) {
                            entity.t = new SleepSetting();
                            entity.type = DATA_TYPE;
                        }

                        // Locale.US keeps ASCII digits on any device locale, and the zero padding
                        // gives the fixed layout the click handler parses back, e.g. 7, 5, 23, 0
                        // becomes "07:05-23:00".
                        entity.t.timeslot = String.format(Locale.US, "%1$02d:%2$02d-%3$02d:%4$02d", startHourOfDay, startMinute, endHourOfDay, endMinute);
                        mAdapter.notifyDataSetChanged();
                    }
                }, startH, startM, endH, endM, true);
                dialog.setHourLabel(getString(R.string.config_hour)).setMinLabel(getString(R.string.config_min)).show();
            }
        });
    }

    private void submitAction() {
        HealthSet healthSet = new HealthSet();
        // When the row is still empty, t is null and sleeptime and sleepOpen1 keep whatever
        // HealthSet starts with; only the master state and device id are set.
        SleepSetting sleepSetting = mClockEntities.get(0).t;
        if (sleepSetting != null) {
            healthSet.sleeptime = sleepSetting.timeslot;
            healthSet.sleepOpen1 = sleepSetting.open;
        }
        healthSet.sleepopen = mSwitchCompat.isChecked() ? (int)HealthSet.OPEN : (int)HealthSet.CLOSE;
        healthSet.did = getApp().getCurrentDevice().did;
        showLoadingMsg(R.string.command_sending);
        mAction.updateSleepSetting(getApp().getCurrentDevice(), healthSet);
    }

    private void initClockList() {
        mClockEntities.add(new BaseMultiEntity<SleepSetting>(null, DATA_TYPE_NONE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mRefreshLayout is assigned only in initViews, so the listener below needs super.onCreate
        // to have set the views up first.
        super.onCreate(savedInstanceState);
        mAction.loadSleepSettings(getApp().getCurrentDevice());
        mAction.findSleepSettings(getApp().getCurrentDevice());

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAction.loadSleepSettings(getApp().getCurrentDevice());
                mAction.findSleepSettings(getApp().getCurrentDevice());
            }
        });
    }

    @Override
    public void onSleepSettingsLoaded(List<SleepSetting> sleepSettings) {
        // Ends the pull-to-refresh spinner whether or not any slots came back.
        mRefreshLayout.setRefreshing(false);
        if (sleepSettings != null && !sleepSettings.isEmpty()) {

            // Capped at one because the list has a single row; only the first loaded slot is
            // shown.
            for (int index = 0; index < Math.min(1, sleepSettings.size()); index ++) {
                BaseMultiEntity<SleepSetting> entity = mClockEntities.get(index);
                SleepSetting sleepSetting = sleepSettings.get(index);

                // "00:00-00:00" or a slot that fails verification counts as unset and turns the
                // row back into the empty add row.
                if (!"00:00-00:00".equals(sleepSetting.timeslot) && StringUtils.verifyTimeSlot(sleepSetting.timeslot)) {
                    // The row now holds the loaded object itself, so picker and switch edits
                    // change it in place.
                    entity.t = sleepSetting;
                    entity.type = DATA_TYPE;
                } else {
                    entity.t = null;
                    entity.type = DATA_TYPE_NONE;
                }
            }
        } else {
            // A null or empty result resets every row to the empty state; the master switch is
            // left untouched.
            for (BaseMultiEntity<SleepSetting> entity : mClockEntities) {
                entity.t = null;
                entity.type = DATA_TYPE_NONE;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHealthSetLoaded(HealthSet healthSet) {
        mSwitchCompat.setChecked(healthSet.sleepopen == HealthSet.OPEN);
    }

    @Override
    public void onSleepSettingsUpdated(BaseResponse response) {
        showShortMessage(response.message);
        // Only the find request is repeated after an update, not the slot load.
        mAction.findSleepSettings(getApp().getCurrentDevice());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_sleep_setting;
    }
}
