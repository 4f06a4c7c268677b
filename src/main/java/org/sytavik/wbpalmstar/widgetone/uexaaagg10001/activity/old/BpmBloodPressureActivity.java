/*
 * Shows one day's blood pressure records for the current device as a list, with controls to move
 * between days. The date TextView's text is the only record of the selected day. The previous and
 * next buttons and the date picker just rewrite that text, and its text watcher then toggles the
 * next button and asks the action for that day's records. Pull-to-refresh repeats the query for
 * the shown date. Results come back through queryBpmBloodInfoCallback, which replaces the list
 * contents and switches the status layout between content and empty.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.BpmBloodPressure;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.BpmBloodPressureAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusLayoutActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IBmpBloodPressureConstruct;

public class BpmBloodPressureActivity extends BaseStatusLayoutActivity<IBmpBloodPressureConstruct.IBpmBloodPressureAction> implements IBmpBloodPressureConstruct.IBpmBloodPressureView, OnRefreshListener {

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same reference.
     */
    private final List<BpmBloodPressure> mBpmBloodPressList = new ArrayList<>();

    private BaseQuickAdapter<BpmBloodPressure, BaseViewHolder> mAdapter;

    @Bind(R.id.refresh)
    SwipeToLoadLayout mRefreshLayout;

    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;

    @Bind(R.id.pre_date)
    View preDate;

    @Bind(R.id.next_date)
    View nextDate;

    @Bind(R.id.tv_date)
    TextView tvDate;

    @Override
    public IBmpBloodPressureConstruct.IBpmBloodPressureAction getAction() {
        return new BpmBloodPressureAction(this);
    }

    @Override
    public String getTitleString() {
        return getString(R.string.history);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A pull-down reaches onRefresh, which re-queries the shown date; load-more is switched
        // off on the next line.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setLoadMoreEnabled(false);

        // The watcher is attached before the first setText below, so setting today's date already
        // triggers the initial query.
        tvDate.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                Date selectDate = DateUtils.parseDate(getString(R.string.date_format), s.toString());
                // Formatting today with yyyy-MM-dd and parsing it back drops the time of day, so
                // the check compares the selected day with today's start.
                Date today = DateUtils.parseDate("yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));

                // 大于或者等于今天，禁用 nextDate
                if (selectDate.getTime() >= today.getTime())
                    nextDate.setEnabled(false);
                else
                    nextDate.setEnabled(true);

                // 查询当天数据
                mAction.queryBpmBloodPressure(getApp().getCurrentDevice(), tvDate.getText().toString());
            }
        });
        // Setting today's date runs the watcher, which disables nextDate and queries today's
        // records.
        tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), new Date()));

        preDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day is read back from the displayed text, so each press steps from whatever
                // date is shown, and the new text again runs the watcher's query.
                Date date = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
                // Stepped by one calendar day, not by 24 hours.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                date.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
            }
        });

        nextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one day forward; once the result reaches today the watcher disables this
                // button, so stepping from yesterday lands on today and turns it off.
                Date date = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                date.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
            }
        });

        // Opens a picker preset to the shown date and accepts only days up to today.
        tvDate.setOnClickListener(v -> {

            Date selectDate = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());

            new DatePickerDialog(getContext())
                    .builder()
                    .setDate(selectDate)
                    .setDatePickListener((year, monthOfYear, dayOfMonth) -> {
                        // The picked parts are joined with hyphens by %s, so a single-digit month
                        // or day is not zero padded before being parsed with yyyy-MM-dd.
                        Date date = DateUtils.parseDate("yyyy-MM-dd", String.format(Locale.getDefault(), "%1$s-%2$s-%3$s", year, monthOfYear, dayOfMonth));
                        Date today = DateUtils.parseDate("yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                        // A pick equal to today is accepted; a later day leaves the shown date
                        // unchanged and only shows a message.
                        if (date.getTime() <= today.getTime()) {
                            tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
                        } else {
                            showShortMessage(R.string.cannot_later_than_nowdate_1);
                        }
                    }).show();
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Rows are drawn straight from mBpmBloodPressList, so changes to it appear after
        // notifyDataSetChanged.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<BpmBloodPressure, BaseViewHolder>(R.layout.item_bpm_blood, mBpmBloodPressList) {
            @Override
            protected void convert(BaseViewHolder helper, BpmBloodPressure item) {
                // Each row shows only the hour and minute of createtime.
                helper.setText(R.id.date, DateUtils.getFormatDate("HH:mm", item.createtime));

                // A pm value above 200 is replaced by the data_illegal text; 200 itself is still
                // shown as a number.
                if (item.pm <= 200) {
                    helper.setText(R.id.tv_bpm, String.valueOf(item.pm));
                } else {
                    helper.setText(R.id.tv_bpm, R.string.data_illegal);
                }

                helper.setText(R.id.tv_max_pressure, String.valueOf(item.pcp));

                // pcp from 90 to 139 inclusive uses the theme colour; anything outside that range,
                // such as 140 or 89, is drawn in red_400.
                if (item.pcp >= 90 && item.pcp <= 139)
                    helper.setTextColor(R.id.tv_max_pressure, ViewUtils.getColor(getContext(), R.color.oldThemeColor));
                else
                    helper.setTextColor(R.id.tv_max_pressure, ViewUtils.getColor(getContext(), R.color.red_400));

                helper.setText(R.id.tv_min_pressure, String.valueOf(item.pdp));

                // pdp follows the same scheme with the range 60 to 89 inclusive, so 90 is red.
                if (item.pdp >= 60 && item.pdp <= 89)
                    helper.setTextColor(R.id.tv_min_pressure, ViewUtils.getColor(getContext(), R.color.oldThemeColor));
                else
                    helper.setTextColor(R.id.tv_min_pressure, ViewUtils.getColor(getContext(), R.color.red_400));
            }
        });

        // Sets today's date again now that the adapter exists; the watcher fires once more and
        // queries today's records.
        tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), new Date()));

        // The header reuses the row layout so its labels line up with the columns; the decor view
        // only supplies layout parameters, since attachToRoot is false.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_bpm_blood, (ViewGroup) getWindow().getDecorView(), false);
        ((TextView) headerView.findViewById(R.id.date)).setText(R.string.time);
        ((TextView) headerView.findViewById(R.id.tv_bpm)).setText(R.string.heart_rate);
        ((TextView) headerView.findViewById(R.id.tv_min_pressure)).setText(R.string.min_pressure);
        ((TextView) headerView.findViewById(R.id.tv_max_pressure)).setText(R.string.max_pressure);

        // The header belongs to the adapter, not to the backing list, so clearing the list in the
        // callback leaves it in place.
        mAdapter.addHeaderView(headerView);
    }

    @Override
    public void onRefresh() {
        // Re-queries the date currently shown; the refreshing indicator is stopped only when the
        // callback accepts the reply.
        mAction.queryBpmBloodPressure(getApp().getCurrentDevice(), tvDate.getText().toString());
    }

    /**
     * 查询手表血压数据回调
     * @param data 数据
     */
    @Override
    public void queryBpmBloodInfoCallback(List<BpmBloodPressure> data, String date) {

        // A reply for any date other than the one now shown is dropped, so a late answer for an
        // earlier day cannot replace the list after the user has moved on. The refresh indicator
        // is also left running in that case.
        if (tvDate.getText().toString().equals(date)) {
            mBpmBloodPressList.clear();
            // A null result is handled like an empty list and ends in the empty-data state.
            if (data != null)
                mBpmBloodPressList.addAll(data);

            mAdapter.notifyDataSetChanged();
            mRefreshLayout.setRefreshing(false);

            // 当天有数据则显示，无数据则显示空数据
            if (mBpmBloodPressList.isEmpty())
                getStatusLayoutManager().showEmptyData();
            else
                getStatusLayoutManager().showContent();
        }
    }

    @Override
    public int getLayoutId() {
        // The screen content sits inside a status layout whose container id getStatusParentId
        // returns.
        return R.layout.act_status_layout;
    }

    @Override
    public int getStatusParentId() {
        return R.id.status_layout;
    }
}
