/*
 * Shows one day's blood pressure history, with the day held as text in tvDate that can be stepped
 * back, stepped forward or picked from a dialog. Every change to that text goes through one
 * watcher. The watcher disables the next-day button once the shown day reaches today, then posts a
 * weekly-lookup HealthEvent on the RxBus for the shown day. The watcher must be attached before
 * the first setText, so that opening the screen also sends the first request. Each handler parses
 * the day back from the displayed text, so date_format must both format and parse it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.BloodPressureHistoryAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseCommonRefreshActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HealthEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IBloodPressureHistoryView;

/**
 * bp 获取每周的记录列表(每次获取一天)
 */
public class BloodPressureHistoryActivity extends BaseCommonRefreshActivity<BloodPressureHistoryAction>
        implements IBloodPressureHistoryView {
    View layoutDatePick;

    View preDate;

    View nextDate;

    TextView tvDate;

    /**
     * Bound to the no_data view; nothing in this class changes it.
     */
    View tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvDate.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                //按照日历请求
                Date date = DateUtils.parseDate(getString(R.string.date_format), s.toString());
                // Formatting now as yyyy-MM-dd and parsing it back gives midnight today, so a
                // shown day of today compares equal and still disables the next button.
                Date nowDate = DateUtils.parseDate("yyyy-MM-dd",
                        DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                if (date.getTime() >= nowDate.getTime()) {
                    nextDate.setEnabled(false);
                } else {
                    nextDate.setEnabled(true);
                }
                // Sent on every text change, including the initial one set in onCreate.
                sendFindBpmWeeklyEvent();
            }
        });
        // Runs after the watcher is added, so this first text triggers the request for today.
        tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), new Date()));

        preDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = DateUtils
                        .parseDate(getString(R.string.date_format), tvDate.getText().toString());
                // One calendar day back. Changing the text fires the watcher, which sends the
                // request.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Adding to DAY_OF_MONTH rolls over month and year, so stepping back from the
                // first of a month lands on the last day of the previous month.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                date.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
            }
        });

        nextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = DateUtils
                        .parseDate(getString(R.string.date_format), tvDate.getText().toString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // There is no upper check here; the watcher disables this button once the shown
                // day is today, so taps cannot step past today.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                date.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the picker on the displayed day.
                new DatePickerDialog(getContext()).builder().setDate(DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString()))
                        .setDatePickListener(new DatePickerDialog.DatePickerListener() {
                            @Override
                            public void onPicked(int year, int month, int day) {
                                // The picked parts are joined unpadded and read back with
                                // yyyy-MM-dd.
                                Date date = DateUtils.parseDate("yyyy-MM-dd",
                                        String.format(Locale.getDefault(), "%1$s-%2$s-%3$s",
                                                year, month, day));
                                Date nowDate = DateUtils.parseDate("yyyy-MM-dd",
                                        DateUtils.getFormatDate("yyyy-MM-dd",
                                                new Date()));
                                // Today itself is accepted; a later day is refused with a message,
                                // leaving the text, and so the request, unchanged.
                                if (date.getTime() <= nowDate.getTime()) {
                                    tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));//实时刷新
                                } else {
                                    showShortMessage(R.string.cannot_later_than_nowdate_1);
                                }
                            }
                        }).show();
            }
        });
    }

    @Override
    public void sendFindBpmWeeklyEvent() {
        // The date is read from tvDate's text, so callers change the text before sending.
        HealthEvent event = new HealthEvent();
        event.device = getApp().getCurrentDevice();
        event.code = HealthEvent.CODE_FIND_BLOOD_PRESSURE_WEEKLY;
        event.selDate = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
        RxBus.getInstance().post(event);
    }

    @Override
    public void showEmptyTip(boolean show) {
    }

    @Override
    public View getLayoutDatePick() {
        return layoutDatePick;
    }

    @Override
    public BloodPressureHistoryAction getAction() {
        // Returns a new action on each call.
        return new BloodPressureHistoryAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_blood_pressure_history;
    }

    @Override
    public int getTitleRes() {
        return R.string.bpm_setting_history;
    }
}
