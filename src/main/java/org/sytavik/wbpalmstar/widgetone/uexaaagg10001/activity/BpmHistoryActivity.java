/*
 * Shows history for one selected day, with the text of tvDate as the single record of which day
 * that is. The previous and next buttons and the date-picker dialog only rewrite that text. A text
 * watcher then reparses it, disables the next button once the day reaches today, and posts a
 * weekly-lookup HealthEvent on the RxBus through sendFindBpmWeeklyEvent. The watcher is registered
 * before the initial setText, so the first load also goes through it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.BpmHistoryAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseCommonRefreshActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HealthEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IBpmHistoryView;

public class BpmHistoryActivity extends BaseCommonRefreshActivity<BpmHistoryAction> implements IBpmHistoryView {

    /**
     * These package-private fields are filled by the generated ViewBinder; they must be bound by
     * the time the super call in onCreate returns, since the listeners below dereference them.
     */
    View layoutDatePick;

    View preDate;

    View nextDate;

    TextView tvDate;

    @Override
    public BpmHistoryAction getAction() {
        return new BpmHistoryAction(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvDate.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                Date selectedDate = DateUtils.parseDate(getString(R.string.date_format), s.toString());
                // Today is cut to midnight by formatting and reparsing with a day-only pattern, so
                // whole days are compared: with today shown, selected >= today and next is
                // disabled; with yesterday shown, next is enabled.
                Date currentDate = DateUtils.parseDate("yyyy-MM-dd",
                        DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                // No stepping forward past today
                if (selectedDate.getTime() >= currentDate.getTime()) {
                    nextDate.setEnabled(false);
                } else {
                    nextDate.setEnabled(true);
                }
                // Each change of the text, including the initial setText below, posts a new lookup
                // for the shown day.
                sendFindBpmWeeklyEvent();
            }
        });
        // Setting today's date here fires the watcher registered above, which loads the first day
        // and disables the next button.
        tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), new Date()));
        preDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date selectedDate = DateUtils.parseDate(getString(R.string.date_format),
                        tvDate.getText().toString());
                // One calendar day back.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                // Reuses the parsed Date by overwriting its time with the shifted calendar value;
                // the new text then reaches the watcher, which reloads.
                selectedDate.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format),
                        selectedDate));
            }
        });
        // Mirrors preDate one day forward with no date check of its own; only the watcher's
        // disabling of the button stops it at today.
        nextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date selectedDate = DateUtils.parseDate(getString(R.string.date_format),
                        tvDate.getText().toString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                selectedDate.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format),
                        selectedDate));
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker preset to the date currently shown.
                new DatePickerDialog(getContext())
                        .builder()
                        .setDate(DateUtils.parseDate(getString(R.string.date_format),
                                tvDate.getText().toString()))
                        .setDatePickListener(new DatePickerDialog.DatePickerListener() {
                            @Override
                            public void onPicked(int year, int month, int day) {
                                // Builds the text from unpadded numbers, so 2024, 3, 5 gives
                                // "2024-3-5", which is then parsed with the yyyy-MM-dd pattern.
                                Date pickedDate = DateUtils.parseDate("yyyy-MM-dd",
                                        String.format(Locale.getDefault(), "%1$s-%2$s-%3$s", year, month, day));
                                Date currentDate = DateUtils.parseDate("yyyy-MM-dd",
                                        DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                                // Today itself is accepted here (<=); a later day leaves tvDate
                                // unchanged and only shows a message, so no reload is posted.
                                if (pickedDate.getTime() <= currentDate.getTime()) {
                                    tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format),
                                            pickedDate));
                                } else {
                                    showShortMessage(R.string.cannot_later_than_nowdate_1);
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void sendFindBpmWeeklyEvent() {
        // Each call builds a fresh event from the current device and the day reparsed from tvDate,
        // so the request always matches the text shown.
        HealthEvent event = new HealthEvent();
        event.device = getApp().getCurrentDevice();
        event.code = HealthEvent.CODE_FIND_BPM_WEEKLY;
        event.selDate = DateUtils.parseDate(getString(R.string.date_format),
                tvDate.getText().toString());
        RxBus.getInstance().post(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bpm_history;
    }

    @Override
    public int getTitleRes() {
        return R.string.bpm_setting_history;
    }

    /**
     * Hands the date bar view to callers through IBpmHistoryView.
     */
    @Override
    public View getLayoutDatePick() {
        return layoutDatePick;
    }
}
