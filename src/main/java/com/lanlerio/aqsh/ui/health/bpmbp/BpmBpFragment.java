/*
 * Shows one day of blood pressure and pulse readings: a header with the newest reading and a list
 * of every reading with its time and a pulse rating. Changing the date, pulling to refresh and a
 * successful remote measure command all ask the action to query, and the results return through
 * onResultLoaded. That method refills mBpms, the list the adapter draws from. mDate keeps the day
 * that was last queried, so a refresh or a resend asks for the same day again.
 */
package com.lanlerio.aqsh.ui.health.bpmbp;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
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
import com.lanlerio.model.entity.BpmBloodPressure;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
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

public class BpmBpFragment extends BaseHealthFragment<IHealthConstruct.IBpmBpAction> implements IHealthConstruct.IBpmBpView {

    private SimpleDateFormat mBpmDateFormat;
    private BaseQuickAdapter<BpmBloodPressure, BaseViewHolder> mAdapter;

    private TextView mTvPick;

    /**
     * The adapter is built on this list, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List<BpmBloodPressure> mBpms = new ArrayList<>();

    private SwipeToLoadLayout mRefreshLayout;

    private TextView mTvValue, mTvValue1, mTvUnit, mTvUnit1;

    /**
     * Stays null until onDateChanged runs or a refresh parses it from mTvDate.
     */
    private Date mDate;

    @Override
    public IHealthConstruct.IBpmBpAction getAction() {
        return new BpmBpAction(this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Only hours and minutes are shown, since every row belongs to the same queried day.
        mBpmDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        mRefreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        mTvValue = (TextView) view.findViewById(R.id.tv_value);
        mTvUnit = (TextView) view.findViewById(R.id.tv_unit);
        mTvValue1 = (TextView) view.findViewById(R.id.tv_value2);
        mTvUnit1 = (TextView) view.findViewById(R.id.tv_unit2);
        mTvPick = (TextView) view.findViewById(R.id.btn_pick);
        mTvPick.setOnClickListener(this);
        view.findViewById(R.id.tv_target).setOnClickListener(this);
        view.findViewById(R.id.tv_target2).setOnClickListener(this);

        View btnSend = view.findViewById(R.id.btn_send);
        // The send button gets a click listener only when the current device supports remote
        // measuring; otherwise it is hidden and gets no listener.
        if (DeviceConfigUtils.hasRemoteMeasure(getApp().getCurrentDevice())) {
            btnSend.setVisibility(View.VISIBLE);
            btnSend.setOnClickListener(this);
        } else {
            btnSend.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter = new BaseQuickAdapter<BpmBloodPressure, BaseViewHolder>(R.layout.health_item_bpmbp, mBpms) {
            @Override
            protected void convert(BaseViewHolder helper, BpmBloodPressure item) {
                int color;
                helper.setText(R.id.tv_data, getString(R.string.health_bcpbdp_value_format, item.pcp, item.pdp))
                        .setText(R.id.tv_data1, getString(R.string.health_bpm_value_format, item.pm))
                        .setText(R.id.tv_date, mBpmDateFormat.format(item.createtime));

                TextView tv = helper.getView(R.id.tv_value);
                // Pulse ratings by value: 45 gives the c rating, 80 gives a, 150 gives b, and 250
                // hides the rating and replaces the pulse text with the illegal-value string.
                if (item.pm < 60 && item.pm > 0) {
                    tv.setText(R.string.health_bpm_quality_c);
                    tv.setVisibility(View.VISIBLE);
                    color = ResourcesCompat.getColor(getResources(), R.color.health_sleep_quality_c, getContext().getTheme());
                } else if (item.pm <= 100) {
                    tv.setText(R.string.health_bpm_quality_a);
                    tv.setVisibility(View.VISIBLE);
                    color = ResourcesCompat.getColor(getResources(), R.color.health_sleep_quality_a, getContext().getTheme());
                } else if (item.pm <= 200) {
                    tv.setText(R.string.health_bpm_quality_b);
                    tv.setVisibility(View.VISIBLE);
                    color = ResourcesCompat.getColor(getResources(), R.color.health_sleep_quality_b, getContext().getTheme());
                } else {
                    tv.setVisibility(View.GONE);
                    helper.setText(R.id.tv_data1, R.string.health_bpm_quality_illegal);
                    // A color of 0 is still passed to setContentColors below, though the rating
                    // view is hidden in this case.
                    color = 0;
                }

                ((com.lanlerio.library.ui.widget.TextView) tv).setContentColors(color, color, color, color);
            }
        });

        // The header holds the summary views that onResultLoaded fills with the newest reading.
        mAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_header_health_bpmbp, recyclerView, false));

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // If a refresh comes before any date change, the day is parsed from the date
                    // text that onViewCreated filled in.
                    if (mDate == null) {
                        mDate = mDateFormat.parse(mTvDate.getText().toString());
                    }
                    Device device = getApp().getCurrentDevice();
                    mAction.queryBpmBloodPressure(device, mDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filling the date text here gives the refresh listener something to parse before a date
        // has been picked.
        mTvDate.setText(mDateFormat.format(mCalendarCurrent.getTime()));
    }

    @Override
    protected void onDateChanged(Date date) {
        // The pick button shows only for a day other than today, going by
        // android.text.format.DateUtils.isToday on the device clock.
        if (!DateUtils.isToday(date.getTime())) {
            mTvPick.setVisibility(View.VISIBLE);
        } else {
            mTvPick.setVisibility(View.GONE);
        }

        mDate = date;
        Device device = getApp().getCurrentDevice();
        mAction.queryBpmBloodPressure(device, date);
    }

    @Override
    public void onResultLoaded(List<BpmBloodPressure> list) {
        // The old rows are cleared first, so a failed query (null list) leaves the list empty, not
        // stale.
        mBpms.clear();
        mRefreshLayout.setRefreshing(false);

        if (list != null) {
            mBpms.addAll(list);
        }

        mAdapter.notifyDataSetChanged();

        BpmBloodPressure data;
        if (mBpms.isEmpty()) {
            getStatusLayoutManager().showEmptyData();
            data = null;
        } else {
            getStatusLayoutManager().showContent();
            // Index 0 is the newest reading because the action sorts the list newest first.
            data = mBpms.get(0);
        }

        if (data != null) {
            // For example, pcp 120 and pdp 80 are shown as "120/80", with the pulse value in the
            // second field.
            mTvValue.setText(String.format(Locale.getDefault(), "%1$d/%2$d", data.pcp, data.pdp));
            mTvValue1.setText(String.valueOf(data.pm));

            mTvUnit.setVisibility(View.VISIBLE);
            mTvUnit1.setVisibility(View.VISIBLE);
        } else {
            // With no readings, both values show the illegal-value string and their unit labels
            // are hidden.
            mTvValue.setText(R.string.health_bpm_quality_illegal);
            mTvValue1.setText(R.string.health_bpm_quality_illegal);

            mTvUnit.setVisibility(View.GONE);
            mTvUnit1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSendMeasureCommandSuccess(BaseCmdResponse response) {
        // Only a CODE_SUCCESS reply queries the same day again, so that the list is reloaded; any
        // other code only shows a failure toast.
        if (response.code == ResponseConfig.CODE_SUCCESS) {
            showShortToast(R.string.send_successfully);

            mAction.queryBpmBloodPressure(getApp().getCurrentDevice(), mDate);
        } else {
            showShortToast(R.string.send_failed);
        }
    }

    @Override
    public void onClick(View v) {
        // The two tip dialogs are built the same way and differ only in their layout and title.
        if (v.getId() == R.id.tv_target) {
            SgDialog dialog = new SgDialog();
            dialog.setLayout(R.layout.health_tip_bp);
            dialog.setCancelVisible(false);
            dialog.setEnsureVisible(false);
            dialog.setIconClose(R.drawable.dialog_ic_close2);
            dialog.setCloseVisible(true);
            dialog.setTitle(getString(R.string.health_bp_tip_title));
            dialog.setTitleTextSize(18);
            dialog.show(getFragmentManager(), null);
        } else if (v.getId() == R.id.tv_target2) {
            SgDialog sgDialog = new SgDialog();
            sgDialog.setLayout(R.layout.health_tip_bpm);
            sgDialog.setCancelVisible(false);
            sgDialog.setEnsureVisible(false);
            sgDialog.setIconClose(R.drawable.dialog_ic_close2);
            sgDialog.setCloseVisible(true);
            sgDialog.setTitle(getString(R.string.health_bpm_tip_title));
            sgDialog.setTitleTextSize(18);
            sgDialog.show(getFragmentManager(), null);
        } else if (v.getId() == R.id.btn_send) {
            // The loading message is shown before the command is sent, and the reply arrives in
            // onSendMeasureCommandSuccess.
            showLoadingMsg(R.string.command_sending);
            mAction.sendMeasureCommand(getApp().getCurrentDevice());
        } else {
            // Any other click, such as the pick button registered in initViews, is handled by the
            // base fragment.
            super.onClick(v);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_health_bpm_bp;
    }

    @Override
    public int getStatusParentId() {
        return R.id.status_layout;
    }

    @Override
    public void updateHealthData(HealthData data) {

    }

    @Override
    public void updateWeeklyHealthData(List<HealthData> healthDatas) {

    }
}
