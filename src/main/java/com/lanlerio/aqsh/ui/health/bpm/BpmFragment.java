/*
 * Screen that shows a device's heart-rate readings for a selected day: a large latest value with
 * its unit, and a list of readings with their time and a quality label. The selected date is
 * cached in mDate, set on each date change or parsed lazily from the date text through the
 * inherited mDateFormat. That date drives the pull-to-refresh, date-change and polling queries on
 * BpmAction, whose results come back through updateLastBpm and updateHistoryBpm. Polling runs only
 * while the fragment is visible. It starts again after a successful remote measure command, whose
 * button appears only for devices that support it.
 */
package com.lanlerio.aqsh.ui.health.bpm;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.health.BaseHealthFragment;
import com.lanlerio.aqsh.ui.health.IHealthConstruct;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.model.Bpm;
import com.lanlerio.securitysdk.model.HealthData;
import com.lanlerio.securitysdk.response.BaseCmdResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

public class BpmFragment extends BaseHealthFragment<IHealthConstruct.IBpmAction> implements IHealthConstruct.IBpmView {
    private SwipeToLoadLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private TextView mTvValue;
    private TextView mTvUnit;
    private TextView mTvPick;

    private BaseQuickAdapter<Bpm, BaseViewHolder> mAdapter;
    /**
     * The adapter is given this same list, so updateHistoryBpm refills it in place and then
     * notifies the adapter instead of replacing it.
     */
    private final List<Bpm> mBpms = new ArrayList<>();
    private SimpleDateFormat mBpmDateFormat;
    /**
     * Null until a date change or the first lazy parse. getCurrentSelectedDate and onRefresh fill
     * it in.
     */
    private Date mDate;

    @Override
    public int getLayoutId() {
        return R.layout.frag_bpm;
    }

    @Override
    public int getStatusParentId() {
        return R.id.status_layout;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // Formats only the hour and minute of each row, since every row belongs to the selected
        // day.
        mBpmDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        mRefreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);

        mTvValue = (TextView) rootView.findViewById(R.id.tv_value);
        mTvUnit = (TextView) rootView.findViewById(R.id.tv_unit);

        mTvPick = (TextView) rootView.findViewById(R.id.btn_pick);
        mTvPick.setOnClickListener(this);

        rootView.findViewById(R.id.tv_target).setOnClickListener(this);
        View measure = rootView.findViewById(R.id.btn_send);
        // The measure button is hidden rather than disabled when the current device lacks remote
        // measuring, so onClick never sees btn_send for such devices.
        if (DeviceConfigUtils.hasRemoteMeasure(getApp().getCurrentDevice())) {
            measure.setVisibility(View.VISIBLE);
            measure.setOnClickListener(this);
        } else {
            measure.setVisibility(View.GONE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<Bpm, BaseViewHolder>(R.layout.health_item_bpm, mBpms) {
            @Override
            protected void convert(BaseViewHolder helper, Bpm item) {
                helper.setText(R.id.tv_data, getString(R.string.health_bpm_value_format, item.bpm))
                        .setText(R.id.tv_date, mBpmDateFormat.format(item.createtime));

                com.lanlerio.library.ui.widget.TextView tvValue = (com.lanlerio.library.ui.widget.TextView) helper.getView(R.id.tv_value);

                int color;
                // Quality bands: 1–59 gets quality_c, 60–100 quality_a, 101–200 quality_b. For
                // example, 72 fails the first test and passes bpm <= 100, so it gets quality_a.
                // Rows from BpmAction are always above zero.
                if (item.bpm < 60 && item.bpm > 0) {
                    tvValue.setText(R.string.health_bpm_quality_c);
                    tvValue.setVisibility(View.VISIBLE);
                    color = ResourcesCompat.getColor(BpmFragment.this.getResources(), R.color.health_sleep_quality_c, BpmFragment.this.getContext().getTheme());
                } else if (item.bpm <= 100) {
                    tvValue.setText(R.string.health_bpm_quality_a);
                    tvValue.setVisibility(View.VISIBLE);
                    color = ResourcesCompat.getColor(BpmFragment.this.getResources(), R.color.health_sleep_quality_a, BpmFragment.this.getContext().getTheme());
                } else if (item.bpm <= 200) {
                    tvValue.setText(R.string.health_bpm_quality_b);
                    tvValue.setVisibility(View.VISIBLE);
                    color = ResourcesCompat.getColor(BpmFragment.this.getResources(), R.color.health_sleep_quality_b, BpmFragment.this.getContext().getTheme());
                } else {
                    tvValue.setVisibility(View.GONE);
                    helper.setText(R.id.tv_data, R.string.health_bpm_quality_illegal);

                    color = 0;
                }

                tvValue.setContentColors(color, color, color, color);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // A parse failure skips both queries, since the exception is caught after the
                    // parse.
                    if (mDate == null) {
                        mDate = mDateFormat.parse(mTvDate.getText().toString());
                    }

                    mAction.findBmpInfoByLastTime(mDate, getApp().getCurrentDevice());
                    mAction.findHistoryData(getApp().getCurrentDevice(), mDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shows the invalid placeholder and hides the unit until the first reading arrives.
        updateLastBpm(null);

        // The date text starts at today, and later lazy parses of mDate read it back.
        mTvDate.setText(mDateFormat.format(mCalendarCurrent.getTime()));
    }

    @Override
    public IHealthConstruct.IBpmAction getAction() {
        return new BpmAction(this);
    }

    @Override
    protected void onDateChanged(Date date) {
        // For a past day, the pick button turns into an enabled back-to-today action. For today or
        // later it shows a disabled result label.
        if (date.getTime() < mCalendarCurrent.getTimeInMillis()) {
            mTvPick.setText(R.string.health_step_back_to_today);
            mTvPick.setEnabled(true);
        } else {
            mTvPick.setText(R.string.health_bpm_result);
            mTvPick.setEnabled(false);
        }

        // Stored before querying, so refresh and polling ticks use the new date too.
        mDate = date;
        mAction.findBmpInfoByLastTime(date, getApp().getCurrentDevice());
        mAction.findHistoryData(getApp().getCurrentDevice(), date);
    }

    @Override
    public void updateHealthData(HealthData data) {

    }

    @Override
    public void updateLastBpm(Bpm bpm) {
        // Only 1–200 counts as a reading. Null, 0 or 230 all show the invalid string with the unit
        // hidden.
        if (bpm == null || bpm.bpm <= 0 || bpm.bpm > 200) {
            mTvValue.setText(R.string.health_bpm_quality_illegal);
            mTvUnit.setVisibility(View.GONE);
        } else {
            mTvValue.setText(String.valueOf(bpm.bpm));
            mTvUnit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateHistoryBpm(List<Bpm> bpms) {
        // Stopped first, so the pull-to-refresh spinner ends on success, failure and empty results
        // alike.
        mRefreshLayout.setRefreshing(false);

        mBpms.clear();
        // null, from a failed status or an error, leaves the list empty, which shows the
        // empty-data state below.
        if (bpms != null)
            mBpms.addAll(bpms);

        mAdapter.notifyDataSetChanged();

        if (mBpms.isEmpty()) {
            getStatusLayoutManager().showEmptyData();
        } else {
            getStatusLayoutManager().showContent();
        }
    }

    @Override
    public void updateWeeklyHealthData(List<HealthData> data) {

    }

    @Override
    public void onSendMeasureCommandSuccess(BaseCmdResponse sendBpmCmdResponse) {
        // Reached for any response the subscriber passes on, so the code decides the message.
        if (sendBpmCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
            showShortMessage(R.string.send_successfully);

            // After a successful send, polling starts so the new measurement appears on a later
            // 20-second tick.
            mAction.startFindBpmTask(getApp().getCurrentDevice());
        } else {
            showShortMessage(R.string.send_failed);
        }
    }

    @Override
    public Date getCurrentSelectedDate() {
        // Lazy parse of the displayed date. If the text cannot be parsed, it falls back to the
        // current moment so polling still has a date.
        if (mDate == null) {
            try {
                mDate = mDateFormat.parse(mTvDate.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
                mDate = new Date();
            }
        }

        return mDate;
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // Pairs with onInvisible, so polling runs only while the fragment is shown.
        mAction.startFindBpmTask(getApp().getCurrentDevice());
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

        mAction.stopFindBpmTask();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_target) {
            // Tip dialog with only a close icon, since the cancel and confirm buttons are hidden.
            SgDialog dialog = new SgDialog();
            dialog.setLayout(R.layout.health_tip_bpm);
            dialog.setCancelVisible(false);
            dialog.setEnsureVisible(false);
            dialog.setIconClose(R.drawable.dialog_ic_close2);
            dialog.setCloseVisible(true);
            dialog.setTitle(getString(R.string.health_bpm_tip_title));
            dialog.setTitleTextSize(18);

            dialog.show(getFragmentManager(), null);
        } else if (v.getId() == R.id.btn_send) {
            showLoadingMsg(R.string.command_sending);
            mAction.sendMeasureCommand(getApp().getCurrentDevice());
        } else {
            // Every other click, including the pick button, goes to the base fragment.
            super.onClick(v);
        }
    }
}
