/*
 * The blood-pressure screen shows the latest reading, a list of one day's readings, and an
 * optional button that asks the device to measure. It forwards date changes, pull-to-refresh and
 * clicks to BPAction, which calls back into updateLastBp, updateHistoryBp and
 * onSendMeasureCommandSuccess. The selected day is cached in mDate and is read by the action's
 * polling timer. Polling starts when the screen becomes visible and stops when it is hidden.
 */
package com.lanlerio.aqsh.ui.health.bp;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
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
import com.lanlerio.securitysdk.model.HealthData;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

public class BPFragment extends BaseHealthFragment<IHealthConstruct.IBPAction> implements IHealthConstruct.IBPView {
    private BaseQuickAdapter<FindBpxyInfoResponse.PcpPdp, BaseViewHolder> mAdapter;
    private SwipeToLoadLayout mRefreshLayout;

    private TextView mTvPick;

    private SimpleDateFormat mBpmDateFormat;
    private TextView mTvValue;
    private TextView mTvUnit;
    /**
     * The adapter is built on this exact list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<FindBpxyInfoResponse.PcpPdp> mBpms = new ArrayList<>();

    /**
     * The selected day stays null until onDateChanged sets it or it is lazily parsed from the date
     * text.
     */
    private Date mDate;

    @Override
    public IHealthConstruct.IBPAction getAction() {
        return new BPAction(this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Only the hour and minute are shown, because every row belongs to the same selected day.
        mBpmDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        mRefreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);

        mTvValue = (TextView) view.findViewById(R.id.tv_value);
        mTvUnit = (TextView) view.findViewById(R.id.tv_unit);
        mTvPick = (TextView) view.findViewById(R.id.btn_pick);
        mTvPick.setOnClickListener(this);

        view.findViewById(R.id.tv_target).setOnClickListener(this);

        View btnSend = view.findViewById(R.id.btn_send);
        // The send button is shown only when DeviceConfigUtils reports remote measure support for
        // the current device.
        if (DeviceConfigUtils.hasRemoteMeasure(getApp().getCurrentDevice())) {
            btnSend.setVisibility(View.VISIBLE);
            btnSend.setOnClickListener(this);
        } else {
            btnSend.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new BaseQuickAdapter<FindBpxyInfoResponse.PcpPdp, BaseViewHolder>(R.layout.health_item_bpm, mBpms) {
            @Override
            protected void convert(BaseViewHolder helper, FindBpxyInfoResponse.PcpPdp item) {
                // Each row shows systolic and diastolic values through a string resource plus the
                // reading's time, and it hides the row's tv_value view.
                helper.setText(R.id.tv_data, getString(R.string.health_bcpbdp_value_format, item.pcp, item.pdp))
                        .setText(R.id.tv_date, mBpmDateFormat.format(item.createtime))
                        .setVisible(R.id.tv_value, false);
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_header_health_bp, recyclerView, false));

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // If no day has been chosen yet, the header's date text is parsed. A
                    // ParseException is only logged, no query runs, and nothing calls
                    // updateHistoryBp.
                    if (mDate == null) {
                        mDate = mDateFormat.parse(mTvDate.getText().toString());
                    }
                    mAction.findBpInfoByLastTime(mDate, getApp().getCurrentDevice());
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

        // The placeholder text is shown until the first query answers.
        updateLastBp(null);
        mTvDate.setText(mDateFormat.format(mCalendarCurrent.getTime()));
    }

    @Override
    protected void onDateChanged(Date date) {
        // Android's DateUtils.isToday is used here, not the project's DateUtils. On past days the
        // pick button becomes an enabled "back to today" control; on today it is disabled.
        if (!DateUtils.isToday(date.getTime())) {
            mTvPick.setText(R.string.health_step_back_to_today);
            mTvPick.setEnabled(true);
        } else {
            mTvPick.setText(R.string.health_bp_result);
            mTvPick.setEnabled(false);
        }
        // mDate is stored before querying, so getCurrentSelectedDate and the polling ticks use the
        // new day.
        mDate = date;
        mAction.findBpInfoByLastTime(date, getApp().getCurrentDevice());
        mAction.findHistoryData(getApp().getCurrentDevice(), date);
    }

    @Override
    public void updateHealthData(HealthData healthData) {
    }

    @Override
    public void updateLastBp(FindBpxyInfoResponse.PcpPdp bpInfo) {
        if (bpInfo != null) {
            // For example, pcp 120 and pdp 80 display as "120/80".
            mTvValue.setText(String.format(Locale.getDefault(), "%1$d/%2$d", bpInfo.pcp, bpInfo.pdp));
        } else {
            mTvValue.setText(R.string.health_bpm_quality_illegal);
        }
    }

    @Override
    public void onSendMeasureCommandSuccess(BaseCmdResponse result) {
        // Polling starts only when the send succeeds, so the measured value appears without a
        // manual refresh.
        if (result.code == ResponseConfig.CODE_SUCCESS) {
            showShortToast(R.string.send_successfully);
            mAction.startFindBpTask(getApp().getCurrentDevice());
        } else {
            showShortToast(R.string.send_failed);
        }
    }

    @Override
    public void updateHistoryBp(List<FindBpxyInfoResponse.PcpPdp> bpInfos) {
        // The spinner is stopped first, so every outcome, including a null list from an error,
        // ends the refresh.
        mRefreshLayout.setRefreshing(false);
        mBpms.clear();
        if (bpInfos != null) {
            mBpms.addAll(bpInfos);
        }
        mAdapter.notifyDataSetChanged();
        // A null list and an empty list both show the empty-data state.
        if (mBpms.isEmpty()) {
            getStatusLayoutManager().showEmptyData();
        } else {
            getStatusLayoutManager().showContent();
        }
    }

    @Override
    public Date getCurrentSelectedDate() {
        // If the date text cannot be parsed, the current time is used instead, so this method
        // never returns null.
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
    public void updateWeeklyHealthData(List<HealthData> healthDatas) {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Polling runs only while the screen is visible and is stopped in onInvisible.
        mAction.startFindBpTask(getApp().getCurrentDevice());
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        mAction.stopFindBpTask();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_target) {
            // The tip dialog shows only its close icon; its cancel and confirm buttons are hidden.
            SgDialog sgDialog = new SgDialog();
            sgDialog.setLayout(R.layout.health_tip_bp);
            sgDialog.setCancelVisible(false);
            sgDialog.setEnsureVisible(false);
            sgDialog.setIconClose(R.drawable.dialog_ic_close2);
            sgDialog.setCloseVisible(true);
            sgDialog.setTitle(getString(R.string.health_bp_tip_title));
            sgDialog.setTitleTextSize(18);
            sgDialog.show(getFragmentManager(), null);
        } else if (v.getId() == R.id.btn_send) {
            // The loading message is shown before the command is sent.
            showLoadingMsg(R.string.command_sending);
            mAction.sendMeasureCommand(getApp().getCurrentDevice());
        } else {
            // All other clicks, including the pick button, go to the base fragment.
            super.onClick(v);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_health_bp;
    }

    @Override
    public int getStatusParentId() {
        return R.id.status_layout;
    }
}
