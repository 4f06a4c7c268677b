/*
 * Shows one day's step count for the current device, with a day picker and a chart of the week's
 * steps, using RxBus for both requests and replies. Changing the date text is the one trigger for
 * a daily request: the arrow buttons and the picker only rewrite tvDate, and its text watcher
 * resets the count and posts the query. Two subscriptions are added to the shared composite
 * subscription. One fills tvData from daily replies that match the current device and the shown
 * date. The other rebuilds the chart from weekly replies. onVisible asks for the week again and
 * repeats the query for the shown day.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.securitysdk.model.HealthData;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.Bind;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.StepCalActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HealthEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.ChartOldView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;

import rx.functions.Func1;

/**
 * 计步
 */
public class StepOldFragment extends BaseLazyFragment {


    @Bind(R.id.tv_data)
    TextView      tvData;
    @Bind(R.id.chart_view)
    ChartOldView  chartView;
    @Bind(R.id.pre_date)
    View          preDate;
    @Bind(R.id.next_date)
    View          nextDate;
    @Bind(R.id.tv_date)
    TextView      tvDate;
    @Bind(R.id.setting)
    View          setting;

    /**
     * The arguments bundle is empty, so every instance starts the same way.
     */
    public static StepOldFragment newInstance() {
        StepOldFragment fragment = new StepOldFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The count reads 0 until a matching daily reply arrives.
        tvData.setText(String.valueOf(0));

        // Registered before the initial setText, so setting today's date below fires it and sends
        // the first daily request.
        tvDate.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                sendSelTimeEvent(s.toString());
                Date date = DateUtils.parseDate(getString(R.string.date_format), s.toString());
                // Formatting today and parsing it back strips the time of day, leaving midnight. A
                // chosen date of today, or a later one, therefore counts as not earlier and
                // disables the next arrow.
                Date nowD = DateUtils.parseDate(
                        "yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                if (date.getTime() >= nowD.getTime()) {
                    nextDate.setEnabled(false);
                } else {
                    nextDate.setEnabled(true);
                }
                // The old count is cleared so that a late reply for the previous day does not stay
                // on screen.
                tvData.setText(String.valueOf(0));
                HealthEvent healthEvent = new HealthEvent();
                healthEvent.device = getApp().getCurrentDevice();
                healthEvent.code = HealthEvent.CODE_FIND_HEALTH;
                healthEvent.date = DateUtils.getFormatDate("yyyy-MM-dd", date);
                RxBus.getInstance().post(healthEvent);
            }
        });
        // Assumes R.string.date_format can be parsed back by DateUtils, since every handler below
        // reparses this text.
        tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), new Date()));
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens StepCalActivity and passes it no extras.
                startActivity(new Intent(getContext(), StepCalActivity.class));
            }
        });
        preDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
                // One calendar day back. The new text fires the watcher, which requests data for
                // that day.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                date.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
            }
        });
        // There is no upper-bound check in this handler; it relies on the watcher disabling the
        // button once the shown date reaches today.
        nextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.add rolls over month and year ends, so the last day of a month moves to
                // the first of the next one.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                date.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the day currently shown, parsed back from the label.
                new DatePickerDialog(getContext())
                        .builder()
                        .setDate(DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString()))
                        .setDatePickListener(new DatePickerDialog.DatePickerListener() {
                            @Override
                            public void onPicked(int y, int m, int d) {
                                // The fields are joined without zero padding, so a single-digit
                                // month or day becomes a one-digit field in the string.
                                Date newD = DateUtils.parseDate(
                                        "yyyy-MM-dd", String.format(Locale.getDefault(), "%1$s-%2$s-%3$s", y, m, d));
                                Date nowD = DateUtils.parseDate(
                                        "yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                                // Dates up to and including today are accepted; a later date only
                                // shows a message, and the label stays as it was.
                                if (newD.getTime() <= nowD.getTime()) {
                                    tvDate.setText(DateUtils.getFormatDate(
                                            getString(R.string.date_format), newD));
                                } else {
                                    showShortMessage(R.string.cannot_later_than_nowdate_1);
                                }
                            }
                        })
                        .show();
            }
        });
        // Daily replies are handled here; they are added to COMPOSITESUBSCRIPTION together with
        // the weekly ones.
        COMPOSITESUBSCRIPTION.add(
                RxBus.getInstance()
                        .toObserverable(HealthEvent.class)
                        .filter(new Func1<HealthEvent, Boolean>() {
                            @Override
                            public Boolean call(HealthEvent healthEvent) {
                                // Only events whose code equals 2 reach onNext.
                                return healthEvent.code == 2;
                            }
                        })
                        .subscribe(new BaseSubscriber<HealthEvent>() {
                            @Override
                            public void onNext(HealthEvent healthEvent) {
                                super.onNext(healthEvent);
                                // A reply is used only if its device id matches the current device
                                // and its date matches the label converted to yyyy-MM-dd. Replies
                                // for another device or another day are ignored.
                                if (getApp().getCurrentDevice().did.equals(healthEvent.device.did) &&
                                        healthEvent.date.equals(DateUtils.getFormatDate(
                                                "yyyy-MM-dd",
                                                DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString()))
                                        ))
                                {
                                    HealthData data = healthEvent.health;
                                    // A reply with no health record shows 0 steps.
                                    if (data != null) {
                                        tvData.setText(String.valueOf(data.step));
                                    } else {
                                        tvData.setText(String.valueOf(0));
                                    }
                                }
                            }
                        })
        );

        // Weekly replies feed the chart.
        COMPOSITESUBSCRIPTION.add(
                RxBus.getInstance()
                        .toObserverable(HealthEvent.class)
                        .filter(new Func1<HealthEvent, Boolean>() {
                            @Override
                            public Boolean call(HealthEvent healthEvent) {
                                return healthEvent.code == HealthEvent.CODE_FIND_HEALTH_WEEKLY_RESPONSE;
                            }
                        })
                        .subscribe(new BaseSubscriber<HealthEvent>() {
                            @Override
                            public void onNext(HealthEvent healthEvent) {
                                super.onNext(healthEvent);
                                //更新数据
                                List<HealthData> weekData = healthEvent.weeklyHealth;
                                // A null list clears the chart.
                                if (weekData != null) {
                                    List<HealthData> showData = new ArrayList<>(weekData.size());
                                    for (HealthData weeklyDatum : weekData) {
                                        // Days with zero steps are dropped, so x positions follow
                                        // the days with steps and not calendar days.
                                        if (weeklyDatum.step > 0) {
                                            showData.add(weeklyDatum);
                                        }
                                    }
                                    List<PointF> pointList;
                                    List<String> label;
                                    // A single day with steps gets a leading (0,0) point labelled
                                    // "0". For example, one day with 500 steps gives the points
                                    // (0,0) and (1,500).
                                    if (showData.size() == 1) {
                                        pointList = new ArrayList<>(2);
                                        label = new ArrayList<>(2);
                                        pointList.add(new PointF(0, 0));
                                        label.add("0");
                                    } else {
                                        pointList = new ArrayList<>(showData.size());
                                        label = new ArrayList<>(showData.size());
                                    }
                                    // x is 1 after the padding point and 0 otherwise. Two days
                                    // with 300 and 800 steps therefore give (0,300) and (1,800).
                                    int x = pointList.size();
                                    for (int i = 0, size = showData.size(); i < size; i++) {
                                        HealthData data = showData.get(i);
                                        pointList.add(new PointF(x + i, data.step));
                                        label.add(data.currentday);
                                    }

                                    // When every day has zero steps, showData is empty and the
                                    // chart gets two empty lists rather than nulls.
                                    chartView.setDataSetAndLabels(pointList, label);
                                } else {
                                    chartView.setDataSetAndLabels(null, null);
                                }
                            }
                        })
        );
    }

    /**
     * Runs each time the lazy fragment becomes visible, so the weekly chart and the shown day are
     * requested again.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        HealthEvent healthEvent = new HealthEvent();
        healthEvent.code = HealthEvent.CODE_FIND_HEALTH_WEEKLY;
        healthEvent.device = getApp().getCurrentDevice();
        RxBus.getInstance().post(healthEvent);
        // tvDate can still be null here if the views are not yet bound, and its text is empty
        // before the first setText. In either case the daily request is skipped.
        if (tvDate != null) {
            String dateStr = tvDate.getText().toString();
            if (!TextUtils.isEmpty(dateStr)) {
                sendSelTimeEvent(dateStr);
            }
        }
    }

    /**
     * selData must be in the R.string.date_format pattern. The method sets the next arrow, resets
     * the count to 0 and posts a daily request with the date converted to yyyy-MM-dd.
     */
    public void sendSelTimeEvent(String selData) {
        Date date = DateUtils.parseDate(getString(R.string.date_format), selData);
        Date nowD = DateUtils.parseDate(
                "yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
        // When the selected day is today or later, the next arrow is disabled, which keeps it from
        // moving past today.
        if (date.getTime() >= nowD.getTime()) {
            nextDate.setEnabled(false);
        } else {
            nextDate.setEnabled(true);
        }
        tvData.setText(String.valueOf(0));
        HealthEvent healthEvent = new HealthEvent();
        healthEvent.device = getApp().getCurrentDevice();
        healthEvent.code = HealthEvent.CODE_FIND_HEALTH;
        healthEvent.date = DateUtils.getFormatDate("yyyy-MM-dd", date);
        RxBus.getInstance().post(healthEvent);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain all six ids bound by the view binder, because findRequiredView
        // requires each of them.
        return R.layout.frag_old_step;
    }

}
