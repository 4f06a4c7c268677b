/*
 * Shows the sleep quality for one selected day and a seven-day list of quality badges, and opens a
 * tip dialog or the sleep settings screen. updateHealthData fills the single-day label, and
 * updateWeeklyHealthData lays a list of records onto the last seven days. The weekly result lives
 * in two parallel lists, records and weekday indexes, which the adapter reads by position, so both
 * are cleared and filled together. onDateChanged updates the pick button and asks the action for
 * the chosen day's data.
 */
package com.lanlerio.aqsh.ui.health.sleep;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.ui.health.BaseHealthFragment;
import com.lanlerio.aqsh.ui.health.IHealthConstruct;
import com.lanlerio.map.R;
import com.lanlerio.securitysdk.model.HealthData;
import com.lanlerio.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;

/**
 *  睡眠
 */
public class SleepFragment extends BaseHealthFragment<IHealthConstruct.ISleepAction> implements IHealthConstruct.ISleepView {

    private TextView mTvValue;
    private TextView mTvPick;

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<HealthData, BaseViewHolder> mAdapter;

    /**
     * Number of rows in the weekly list and of weekday names.
     */
    private final int mCount = 7;

    /**
     * Adapter data, refilled in place by updateWeeklyHealthData with the newest day first and null
     * for a day without a record.
     */
    private final List<HealthData> mHealthData = new ArrayList<>(mCount);
    /**
     * Weekday index (0 for Sunday) for the row at the same position in mHealthData.
     */
    private final List<Integer> mDate = new ArrayList<>(mCount);

    private final String[] mWeeks = new String[mCount];

    @Override
    public IHealthConstruct.ISleepAction getAction() {
        return new SleepAction(this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Keep Sunday first: updateWeeklyHealthData stores DAY_OF_WEEK minus one, and Sunday gives
        // 0.
        mWeeks[0] = getString(R.string.sunday);
        mWeeks[1] = getString(R.string.monday);
        mWeeks[2] = getString(R.string.tuesday);
        mWeeks[3] = getString(R.string.wednesday);
        mWeeks[4] = getString(R.string.thursday);
        mWeeks[5] = getString(R.string.friday);
        mWeeks[6] = getString(R.string.saturday);

        // Every id looked up here must exist in the frag_sleep layout returned by getLayoutId.
        mRecyclerView = view.findViewById(com.mirovan.guanailiao.R.id.recycler_view);

        mTvValue = view.findViewById(com.mirovan.guanailiao.R.id.tv_value);

        mTvPick = view.findViewById(com.mirovan.guanailiao.R.id.btn_pick);
        mTvPick.setOnClickListener(this);

        view.findViewById(com.mirovan.guanailiao.R.id.tv_target).setOnClickListener(this);
        view.findViewById(com.mirovan.guanailiao.R.id.btn_setting).setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter is built over mHealthData, so updateWeeklyHealthData can refill that list
        // and then only notify.
        mRecyclerView.setAdapter(
                mAdapter = new BaseQuickAdapter<HealthData, BaseViewHolder>(com.mirovan.guanailiao.R.layout.item_sleep, mHealthData) {
                    @Override
                    protected void convert(BaseViewHolder holder, HealthData data) {

                        com.lanlerio.library.ui.widget.TextView view =
                                holder.getView(com.mirovan.guanailiao.R.id.tv_value);

                        // The weekday comes from mDate at the same adapter position; the modulo
                        // keeps the index inside the seven entries of mWeeks.
                        holder.setText(com.mirovan.guanailiao.R.id.tv_date,
                                mWeeks[mDate.get(holder.getAdapterPosition()) % mWeeks.length]);

                        // A day with no record shows "--", all four content colours set to 0
                        // (fully transparent) and the normal content text colour.
                        if (data == null) {
                            view.setText("--");

                            view.setContentColors(0, 0, 0, 0);

                            view.setTextColor(ResourcesCompat.getColor(SleepFragment.this.getResources(), com.mirovan.guanailiao.R.color.textColorContent, SleepFragment.this.getContext().getTheme()));
                        } else {
                            int bkgColor;
                            // Turnover bands: below 28 gives quality a, 28 to 40 gives b, above 40
                            // gives c, so 28 gives b and 41 gives c. updateHealthData uses the
                            // same bands, so change both together.
                            if (data.turnover < 28) {
                                view.setText(com.mirovan.guanailiao.R.string.health_sleep_quality_a);

                                bkgColor = ResourcesCompat.getColor(SleepFragment.this.getResources(), com.mirovan.guanailiao.R.color.health_sleep_quality_a, SleepFragment.this.getContext().getTheme());
                            } else if (data.turnover <= 40) {
                                view.setText(com.mirovan.guanailiao.R.string.health_sleep_quality_b);

                                bkgColor = ResourcesCompat.getColor(SleepFragment.this.getResources(), com.mirovan.guanailiao.R.color.health_sleep_quality_b, SleepFragment.this.getContext().getTheme());
                            } else {
                                view.setText(com.mirovan.guanailiao.R.string.health_sleep_quality_c);

                                bkgColor = ResourcesCompat.getColor(SleepFragment.this.getResources(), com.mirovan.guanailiao.R.color.health_sleep_quality_c, SleepFragment.this.getContext().getTheme());
                            }

                            view.setTextColor(Color.WHITE);

                            view.setContentColors(bkgColor, bkgColor, bkgColor, bkgColor);
                        }

                    }
                }
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shows "--" until real data arrives; this needs mTvValue to have been set by initViews.
        updateHealthData(null);

        mTvDate.setText(mDateFormat.format(mCalendarCurrent.getTime()));
    }

    @Override
    public void updateHealthData(HealthData data) {
        if (data != null) {
            if (data.turnover < 28) {
                mTvValue.setText(com.mirovan.guanailiao.R.string.health_sleep_quality_a);
            } else if (data.turnover <= 40) {
                mTvValue.setText(com.mirovan.guanailiao.R.string.health_sleep_quality_b);
            } else {
                mTvValue.setText(com.mirovan.guanailiao.R.string.health_sleep_quality_c);
            }
        } else {
            mTvValue.setText("--");
        }
    }

    @Override
    public void updateWeeklyHealthData(List<HealthData> healthData) {
        // Both lists are cleared first, so a null or empty list leaves the weekly view empty
        // instead of showing old rows.
        mHealthData.clear();
        mDate.clear();
        // 本周
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        if (healthData != null && !healthData.isEmpty()) {
            // 前一周
            mCalendar.setTimeInMillis(mCalendar.getTimeInMillis() - 1000 * 60 * 60 * 24 * 6L);
            // 1000*60*60*24 is 86,400,000, which fits in an int before the 6L makes the product
            // long; going back six days makes the seven-step loop end on today.
            int mDayToday = mCalendar.get(Calendar.DAY_OF_MONTH);

            // i walks healthData, which must be ordered oldest first. Each step compares
            // currentday with one day of month and uses the record only on a match. Example, today
            // Wed 10th: the loop starts at Thu 4th, and records for days 5 and 9 give, front to
            // back, 10 null, 9 record, 8 to 6 null, 5 record, 4 null. A record that matches no day
            // in the window stops every later record from matching.
            int i = 0;
            while (mHealthData.size() < 7) {
                if (healthData.size() <= i) {
                    mHealthData.add(0, null);
                } else {
                    if (mDayToday == ConvertUtils.parseInteger(healthData.get(i).currentday)) {
                        // Inserting at index 0 reverses the order, so row 0 is today and row 6 is
                        // six days ago.
                        mHealthData.add(0, healthData.get(i));
                        // 有记录就指向下一个日期
                        i++;
                    } else {
                        mHealthData.add(0, null);
                    }
                }

                // 星期（0 为星期日）
                mDate.add(0, mCalendar.get(Calendar.DAY_OF_WEEK) - 1);

                // 延期24小时
                mCalendar.setTimeInMillis(mCalendar.getTimeInMillis() + 1000 * 60 * 60 * 24L);
                mDayToday = mCalendar.get(Calendar.DAY_OF_MONTH);
            }
        }

        // mAdapter is null before initViews has run; in that case only the lists change.
        if (null != mAdapter) mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDateChanged(Date date) {
        // A date before mCalendarCurrent turns the pick button into an enabled way back to today.
        // Other dates disable it and show the sleep quality label.
        if (date.getTime() < mCalendarCurrent.getTimeInMillis()) {
            mTvPick.setText(com.mirovan.guanailiao.R.string.health_step_back_to_today);
            mTvPick.setEnabled(true);
        } else {
            mTvPick.setText(com.mirovan.guanailiao.R.string.health_sleep_quality);
            mTvPick.setEnabled(false);
        }

        // Each date change requests that day's data for the app's current device.
        mAction.findHealth(getApp().getCurrentDevice(), date);
    }

    @Override
    public void onClick(View v) {

        // The target label opens a tip dialog that has only a close icon, with no cancel or
        // confirm button.
        if (v.getId() == com.mirovan.guanailiao.R.id.tv_target) {
            SgDialog dialog = new SgDialog();

            dialog.setLayout(com.mirovan.guanailiao.R.layout.health_tip_sleep);

            dialog.setCancelVisible(false);
            dialog.setEnsureVisible(false);

            dialog.setIconClose(com.mirovan.guanailiao.R.drawable.dialog_ic_close2);
            dialog.setCloseVisible(true);

            dialog.setTitle(getString(com.mirovan.guanailiao.R.string.health_sleep_tip_title));
            dialog.setTitleTextSize(18);

            dialog.show(getFragmentManager(), null);

        } else if (v.getId() == com.mirovan.guanailiao.R.id.btn_setting) {
            open("SecurityGuard://device/health/sleep_setting");
        } else {
            super.onClick(v);
        }

    }

    @Override
    public int getLayoutId() {
        return com.mirovan.guanailiao.R.layout.frag_sleep;
    }
}
