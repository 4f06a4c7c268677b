/*
 * Lets the user set up to three step-counting time slots for the current device, each with its own
 * switch, plus a master switch, and send them through the step-setting action. The three rows live
 * in mClockEntities, which initClockList fills before the adapter binds to it. Rows with no
 * setting use the add layout, and rows with a setting use the time-slot layout. onCreate and
 * pull-to-refresh ask the action for data, which comes back through onStepSettingsLoaded and
 * onHealthSetLoaded. Tapping a row opens a time-slot picker that edits the row in place, and the
 * OK button packs all three rows and the master switch into a HealthSet for updateStepSetting.
 */
package com.lanlerio.aqsh.ui.health.step;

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

public class StepSettingActivity extends BaseActivity<IHealthConstruct.IStepSettingAction> implements IHealthConstruct.IStepSettingView{
    /**
     * View type for rows that hold a valid StepSetting; they use the time-slot layout with a
     * per-row switch.
     */
    private final int DATA_TYPE = 1;
    /**
     * View type for empty rows (t is null); they use the add layout, and tapping one creates a
     * setting.
     */
    private final int DATA_TYPE_NONE = -1;

    private SwitchCompat mSwitchCompat;
    private BaseMultiItemQuickAdapterImpl<BaseMultiEntity<StepSetting>, BaseViewHolder> mAdapter;

    /**
     * Holds exactly three rows for the lifetime of the screen; indices 0, 1 and 2 map to
     * steptime1/2/3 in submitAction, which reads them by index, so the list must never shrink.
     */
    private final List<BaseMultiEntity<StepSetting>> mClockEntities = new ArrayList<>(3);
    private SwipeToLoadLayout mRefreshLayout;

    @Override
    public String getTitleString() {
        return getString(R.string.step_cal);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Must come first: the adapter below wraps this list, and submitAction and
        // onStepSettingsLoaded index into its three entries.
        initClockList();

        mRefreshLayout = (SwipeToLoadLayout) findViewById(R.id.refresh_layout);

        mSwitchCompat = (SwitchCompat) findViewById(R.id.switch_compat);

        findViewById(com.lanlerio.map.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAction();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(mAdapter = new BaseMultiItemQuickAdapterImpl<BaseMultiEntity<StepSetting>, BaseViewHolder>(mClockEntities) {

            @Override
            public void initLayout() {
                addItemType(DATA_TYPE, R.layout.item_step_time_setting);
                addItemType(DATA_TYPE_NONE, R.layout.device_item_dnd_add);
            }

            @Override
            protected void convert(final BaseViewHolder helper, final BaseMultiEntity<StepSetting> item) {
                if (item.getItemType() == DATA_TYPE) {
                    // Detaches the previous listener before setChecked, so binding a recycled
                    // holder does not fire the old listener and write into the row it showed
                    // before.
                    helper.setOnCheckedChangeListener(R.id.switch_compat, null);
                    helper.setText(R.id.data, item.t.timeslot).setSelected(R.id.data, item.t.open)
                            .setChecked(R.id.switch_compat, item.t.open);

                    helper.setOnCheckedChangeListener(R.id.switch_compat, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            helper.setSelected(R.id.data, isChecked);

                            item.t.open = isChecked;

                            // Turning any row on also turns on the master switch; turning a row
                            // off leaves the master switch as it is.
                            if (isChecked)
                                mSwitchCompat.setChecked(true);
                        }
                    });
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0 || position >= mClockEntities.size())
                    return;

                final BaseMultiEntity<StepSetting> entity = mClockEntities.get(position);

                int startHour = 0;
                int startMinute = 0;

                int endHour = 0;
                int endMinute = 0;

                // Without a valid time slot the picker starts at 00:00-00:00
                if (null != entity.t && !TextUtils.isEmpty(entity.t.timeslot)
                        && StringUtils.verifyTimeSlot(entity.t.timeslot)) {
                    Calendar calendar = Calendar.getInstance();
                    // The slot is read by fixed character positions: for "08:30-17:45", characters
                    // 0-4 give 08:30 as the start and characters 6-10 give 17:45 as the end.
                    calendar.setTime(DateUtils.parseDate("HH:mm", entity.t.timeslot.substring(0, 5)));

                    startHour = calendar.get(Calendar.HOUR_OF_DAY);
                    startMinute = calendar.get(Calendar.MINUTE);

                    calendar.setTime(DateUtils.parseDate("HH:mm", entity.t.timeslot.substring(6, 11)));

                    endHour = calendar.get(Calendar.HOUR_OF_DAY);
                    endMinute = calendar.get(Calendar.MINUTE);
                }

                new TimeSlotPickerDialog(getContext(), new TimeSlotPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int startHourOfDay, int startMinute, int endHourOfDay, int endMinute) {
                        // Compares minutes since midnight, so a slot cannot cross midnight:
                        // 22:00-06:00 gives 1320 > 360 and is rejected, while equal start and end
                        // pass.
                        if (startHourOfDay * 60 + startMinute > endHourOfDay * 60 + endMinute) {
                            showShortMessage(R.string.begin_time_later_than_end_time);
                            return;
                        }

                        // An empty row becomes a real setting here, so after the refresh it is
                        // drawn with the time-slot layout.
                        if (null == entity.t) {
                            entity.t = new StepSetting();
                            entity.type = DATA_TYPE;
                        }

                        // Writes the same zero-padded "HH:mm-HH:mm" shape that the click handler
                        // reads back by position; Locale.US keeps the digits ASCII, e.g. 8, 5, 17,
                        // 0 gives "08:05-17:00".
                        entity.t.timeslot = String.format(Locale.US, "%1$02d:%2$02d-%3$02d:%4$02d"
                                , startHourOfDay, startMinute, endHourOfDay, endMinute);
                        mAdapter.notifyDataSetChanged();
                    }
                }, startHour, startMinute, endHour, endMinute, true)
                        .setHourLabel(getString(R.string.config_hour))
                        .setMinLabel(getString(R.string.config_min))
                        .show();
            }
        });
    }

    private void submitAction() {
        HealthSet healthSet = new HealthSet();

        // Rows still empty leave their HealthSet fields untouched, so only filled rows send a slot
        // and its switch state.
        StepSetting stepSetting = mClockEntities.get(0).t;
        if (null != stepSetting) {
            healthSet.steptime1 = stepSetting.timeslot;
            healthSet.stepOpen1 = stepSetting.open;
        }

        stepSetting = mClockEntities.get(1).t;
        if (null != stepSetting) {
            healthSet.steptime2 = stepSetting.timeslot;
            healthSet.stepOpen2 = stepSetting.open;
        }

        stepSetting = mClockEntities.get(2).t;
        if (null != stepSetting) {
            healthSet.steptime3 = stepSetting.timeslot;
            healthSet.stepOpen3 = stepSetting.open;
        }

        // The master switch is sent separately from the per-row switches, as HealthSet.OPEN or
        // CLOSE.
        healthSet.stepopen = mSwitchCompat.isChecked() ? (int) HealthSet.OPEN : (int) HealthSet.CLOSE;

        healthSet.did = getApp().getCurrentDevice().did;
        showLoadingMsg(R.string.command_sending);


        mAction.updateStepSetting(getApp().getCurrentDevice(), healthSet);
    }

    private void initClockList() {
        mClockEntities.add(new BaseMultiEntity<StepSetting>(null, DATA_TYPE_NONE));
        mClockEntities.add(new BaseMultiEntity<StepSetting>(null, DATA_TYPE_NONE));
        mClockEntities.add(new BaseMultiEntity<StepSetting>(null, DATA_TYPE_NONE));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses mRefreshLayout, so initViews must already have run by this point; pull-to-refresh
        // repeats the same two requests.
        mAction.loadStepSettings(getApp().getCurrentDevice());
        mAction.findStepSettings(getApp().getCurrentDevice());

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAction.loadStepSettings(getApp().getCurrentDevice());
                mAction.findStepSettings(getApp().getCurrentDevice());
            }
        });
    }

    @Override
    public IHealthConstruct.IStepSettingAction getAction() {
        return new StepSettingAction(this);
    }

    @Override
    public void onStepSettingsLoaded(List<StepSetting> settings) {
        // Stops the pull-to-refresh spinner whether the result is empty or not.
        mRefreshLayout.setRefreshing(false);

        // A missing or empty result clears all three rows back to the add layout.
        if (null == settings || settings.isEmpty()) {
            for (BaseMultiEntity<StepSetting> entity : mClockEntities) {
                entity.t = null;
                entity.type = DATA_TYPE_NONE;
            }
        } else {
            // Only the first three settings are used; with fewer, the remaining rows keep their
            // previous state, e.g. two settings update rows 0 and 1 and leave row 2 unchanged.
            for (int i = 0, count = Math.min(3, settings.size()); i < count; i++) {
                BaseMultiEntity<StepSetting> entity = mClockEntities.get(i);

                StepSetting setting = settings.get(i);
                // "00:00-00:00" counts as unset, as do null and slots that fail verifyTimeSlot;
                // each of these shows as an empty row.
                if (setting == null || "00:00-00:00".equals(setting.timeslot)
                        || !StringUtils.verifyTimeSlot(setting.timeslot)) {
                    entity.t = null;
                    entity.type = DATA_TYPE_NONE;

                } else {
                    entity.t = setting;
                    entity.type = DATA_TYPE;
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHealthSetLoaded(HealthSet healthSet) {
        mSwitchCompat.setChecked(healthSet.stepopen == HealthSet.OPEN);
    }

    @Override
    public void onStepSettingsUpdated(BaseResponse response) {
        showShortMessage(response.message);

        // The response message is shown whatever the status, and then the settings are requested
        // again so the rows reflect what was stored.
        mAction.findStepSettings(getApp().getCurrentDevice());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_step_setting;
    }
}
