/*
 * Shows a day-by-day blood pressure history screen in which the text of tvDate is the only record
 * of the chosen day. The previous and next buttons and the date picker only rewrite that text. The
 * text watcher then updates the next button and posts a weekly find event on RxBus through
 * sendFindBpmWeeklyEvent. The action built in getAction is started in onViewCreated, after
 * initViews, and asks again for the shown day. No list adapter is made here.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.BloodPressureHistoryAction2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HealthEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.BaseRefreshFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IBloodPressureHistoryView2;

public class BloodPressureHistoryFragment extends BaseRefreshFragment<BloodPressureHistoryAction2> implements IBloodPressureHistoryView2{

    /**
     * Filled by the view binder from the layout and cleared on unbind, so these fields can only be
     * used while the view exists.
     */
    View layoutDatePick;
    View preDate;
    View nextDate;
    TextView tvDate;
    View tip;

    public static BloodPressureHistoryFragment newInstance() {
        return new BloodPressureHistoryFragment();
    }

    @Override
    public BloodPressureHistoryAction2 getAction() {
        return new BloodPressureHistoryAction2(this);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The listener is added before the first setText below, so the initial date also sets the
        // next button and sends the first request.
        tvDate.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                Date selDate = DateUtils.parseDate(getString(R.string.date_format), s.toString());
                // Today becomes a midnight value by formatting it as yyyy-MM-dd and parsing it
                // back. A shown day of today therefore disables next, while yesterday leaves it
                // enabled.
                Date nowDate = DateUtils.parseDate("yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                if (selDate.getTime() >= nowDate.getTime()) {
                    nextDate.setEnabled(false);
                } else {
                    nextDate.setEnabled(true);
                }
                sendFindBpmWeeklyEvent();
            }
        });
        tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), new Date()));
        preDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown text is parsed back into a date instead of kept in a field, so the
                // buttons always step from what the user sees.
                Date selDate = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
                // Stepped by one calendar day, not by 24 hours.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selDate);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                selDate.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), selDate));
            }
        });
        nextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date selDate = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selDate);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                selDate.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), selDate));
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext()).builder().setDate(DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString())).setDatePickListener(new DatePickerDialog.DatePickerListener() {
                    @Override
                    public void onPicked(int year, int month, int dayOfMonth) {
                        Date date = DateUtils.parseDate("yyyy-MM-dd", String.format(Locale.getDefault(), "%1$s-%2$s-%3$s", year, month, dayOfMonth));
                        Date d = DateUtils.parseDate("yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                        // Today itself passes because both sides are midnight values; a later day
                        // is refused with a toast and the shown day stays as it was.
                        if (date.getTime() <= d.getTime()) {
                            tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
                        } else {
                            showShortMessage(R.string.cannot_later_than_nowdate_1);
                        }
                    }
                }).show();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment's action gets no onCreate from BaseFragment; this one sets up the list and
        // listens for the answers there, so it runs once the base has set its own (null) adapter.
        // The day initViews asked for may have been answered before that, so it is asked again.
        mAction.onCreate();
        sendFindBpmWeeklyEvent();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return null;
    }

    @Override
    public void sendFindBpmWeeklyEvent() {
        HealthEvent healthEvent = new HealthEvent();
        healthEvent.device = getApp().getCurrentDevice();
        healthEvent.code = HealthEvent.CODE_FIND_BLOOD_PRESSURE_WEEKLY;
        healthEvent.selDate = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
        RxBus.getInstance().post(healthEvent);
    }

    @Override
    public void showEmptyTip(boolean show) {

    }

    @Override
    public View getLayoutDatePick() {
        return layoutDatePick;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return getLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_blood_pressure_history2;
    }
}
