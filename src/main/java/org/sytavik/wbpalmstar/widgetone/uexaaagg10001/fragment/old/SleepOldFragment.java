/*
 * Shows one day's sleep turnover with a quality rating, plus a weekly turnover chart, and
 * exchanges requests and results with the data layer only as HealthEvents on RxBus. The text of
 * tvDate holds the selected date: the arrows, the picker and the initial setup all change that
 * text, and the text watcher turns each change into a request through sendSelTimeEvent. Two bus
 * subscriptions, kept in COMPOSITESUBSCRIPTION, handle the results: one updates the daily readout
 * when the event matches the shown device and date, the other redraws the chart. onVisible asks
 * for the weekly data and repeats the request for the shown day.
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

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.SleepOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SleepCalActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HealthEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.ChartOldView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.ISleepOldView;

import rx.functions.Func1;

public class SleepOldFragment extends BaseLazyFragment<SleepOldAction> implements ISleepOldView {

    TextView    tvData;
    ChartOldView     chartView;
    View        preDate;
    View        nextDate;
    TextView    tvDate;
    View        setting;
    TextView    tvQuality;

    /**
     * The arguments bundle is set even though nothing is put in it.
     */
    public static SleepOldFragment newInstance() {
        SleepOldFragment healthFragment = new SleepOldFragment();
        healthFragment.setArguments(new Bundle());
        return healthFragment;
    }

    @Override
    public SleepOldAction getAction() {
        // Returns a new action bound to this fragment as its view.
        return new SleepOldAction(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults shown before any result arrives: quality_a and a turnover of 0.
        chartView.setDrawLeft(false);
        tvQuality.setText(R.string.quality_a);

        tvData.setText(String.format(Locale.getDefault(),
                getString(R.string.health_old_sleep_format), String.valueOf(0)));
        // The watcher is registered before the first setText below, so setting today's date also
        // sends the first day request.
        tvDate.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                sendSelTimeEvent(s.toString());
            }
        });

        tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), new Date()));
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SleepCalActivity.class));
            }
        });

        preDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
                // The date is stepped by one calendar day, not by a fixed span of 24 hours.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                // Copies the stepped calendar time back into the parsed Date, which is then
                // formatted into tvDate and so triggers a new request.
                date.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
            }
        });

        nextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendSelTimeEvent disables this button once the shown date is today or later.
                Date date = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                date.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getContext())
                        .builder()
                        .setDate(DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString()))
                        .setDatePickListener(new DatePickerDialog.DatePickerListener() {
                            @Override
                            public void onPicked(int year, int month, int day) {
                                // Picked and current dates are both reduced to day precision
                                // through yyyy-MM-dd. Picking today is accepted; picking a later
                                // day shows the message and leaves tvDate unchanged.
                                Date date = DateUtils.parseDate("yyyy-MM-dd",
                                        String.format(Locale.getDefault(), "%1$s-%2$s-%3$s",
                                                year, month, day));
                                Date now = DateUtils.parseDate("yyyy-MM-dd",
                                        DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                                if (date.getTime() > now.getTime()) {
                                    showShortMessage(R.string.cannot_later_than_nowdate_1);
                                } else {
                                    tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
                                }

                            }
                        })
                        .show();
            }
        });

        // Daily results: only events whose code is 2 reach this subscriber.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance()
                .toObserverable(HealthEvent.class)
                .filter(new Func1<HealthEvent, Boolean>() {
                    @Override
                    public Boolean call(HealthEvent event) {
                        return event.code == 2;
                    }
                })
                .subscribe(new BaseSubscriber<HealthEvent>() {
                    @Override
                    public void onNext(HealthEvent healthEvent) {
                        super.onNext(healthEvent);
                        // Drops results for another device or for a date other than the one on
                        // screen. For example, a reply for the previous day that arrives after the
                        // user has stepped forward is ignored. Dates are compared as yyyy-MM-dd
                        // strings after the shown date is reformatted.
                        if (getApp().getCurrentDevice().did.equals(healthEvent.device.did) &&
                                healthEvent.date.equals(DateUtils.getFormatDate("yyyy-MM-dd",
                                        DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString())))
                                ) {
                            HealthData health = healthEvent.health;
                            if (health != null) {
                                // A turnover of 20 or less rates quality_a; a turnover of 21 rates
                                // quality_b.
                                if (health.turnover <= 20) {
                                    tvQuality.setText(R.string.quality_a);
                                } else {
                                    tvQuality.setText(R.string.quality_b);
                                }
                                tvData.setText(String.format(Locale.getDefault(),
                                        getString(R.string.health_old_sleep_format), String.valueOf(health.turnover)));
                            } else {
                                // A matching event with no health data shows no_data and resets
                                // the figure to 0.
                                tvQuality.setText(R.string.no_data);
                                tvData.setText(String.format(Locale.getDefault(),
                                        getString(R.string.health_old_sleep_format), String.valueOf(0)));
                            }
                        }
                    }
                }));

        // Weekly results: redraws the chart from the event's list of days.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance()
                .toObserverable(HealthEvent.class)
                .filter(new Func1<HealthEvent, Boolean>() {
                    @Override
                    public Boolean call(HealthEvent event) {
                        return event.code == HealthEvent.CODE_FIND_HEALTH_WEEKLY_RESPONSE;
                    }
                })
                .subscribe(new BaseSubscriber<HealthEvent>() {
                    @Override
                    public void onNext(HealthEvent healthEvent) {
                        super.onNext(healthEvent);
                        List<HealthData> weeklyHealth = healthEvent.weeklyHealth;
                        if (weeklyHealth != null) {

                            // Only days with turnover above 0 are plotted. Skipped days leave no
                            // gap, so x positions count the kept days, not calendar days.
                            List<HealthData> plottedDays = new ArrayList<>(weeklyHealth.size());
                            for (HealthData healthData : weeklyHealth) {
                                if (healthData.turnover > 0) {
                                    plottedDays.add(healthData);
                                }
                            }

                            // A single point gets a leading zero point so the chart can draw a line
                            List<PointF> dataSet;
                            List<String> labels;
                            if (plottedDays.size() == 1) {
                                dataSet = new ArrayList<>(2);
                                labels = new ArrayList<>(2);
                                dataSet.add(new PointF(0, 0));
                                labels.add("0");
                            } else {
                                dataSet = new ArrayList<>(plottedDays.size());
                                labels = new ArrayList<>(plottedDays.size());
                            }

                            // start is 1 when the leading zero point was added and 0 otherwise.
                            // One kept day with turnover 15 gives points (0,0) and (1,15) with
                            // labels "0" and that day; three kept days give x values 0, 1 and 2.
                            int start = dataSet.size();
                            int length = plottedDays.size();

                            for (int i = 0; i < length; i++) {
                                HealthData healthData = plottedDays.get(i);
                                dataSet.add(new PointF(start + i, healthData.turnover));
                                labels.add(healthData.currentday);
                            }

                            chartView.setDataSetAndLabels(dataSet, labels);
                        } else {
                            // With no weekly list, the chart is given null data and null labels.
                            chartView.setDataSetAndLabels(null, null);
                        }
                    }
                }));
    }

    /**
     * Called for every change to tvDate's text. It updates the next-day button, clears the shown
     * figure and posts a day request for the current device.
     */
    public void sendSelTimeEvent(String sTime) {
        Date date = DateUtils.parseDate(getString(R.string.date_format), sTime);
        Date now = DateUtils.parseDate("yyyy-MM-dd",
                DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
        // Uses >= so that with today shown the next arrow is disabled and the user cannot step
        // into the future.
        if (date.getTime() >= now.getTime()) {
            nextDate.setEnabled(false);
        } else {
            nextDate.setEnabled(true);
        }
        // Shows 0 while the request is pending, so a value from the previously shown date does not
        // stay on screen.
        tvData.setText(String.format(Locale.getDefault(),
                getString(R.string.health_old_sleep_format), String.valueOf(0)));
        HealthEvent healthEvent = new HealthEvent();
        healthEvent.device = getApp().getCurrentDevice();
        healthEvent.code = HealthEvent.CODE_FIND_HEALTH;
        // The request carries the date as yyyy-MM-dd, the same form the daily subscriber compares
        // against.
        healthEvent.date = DateUtils.getFormatDate("yyyy-MM-dd", date);
        RxBus.getInstance().post(healthEvent);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        HealthEvent healthEvent = new HealthEvent();
        healthEvent.code = HealthEvent.CODE_FIND_HEALTH_WEEKLY;
        healthEvent.device = getApp().getCurrentDevice();
        RxBus.getInstance().post(healthEvent);
        // The guard lets this run when tvDate is not bound, in which case only the weekly request
        // is sent.
        if (tvDate != null) {
            String sTime = tvDate.getText().toString();
            // An empty date text is skipped, because sendSelTimeEvent parses it as a date.
            if (!TextUtils.isEmpty(sTime)) {
                sendSelTimeEvent(sTime);
            }
        }
    }


    @Override
    public int getLayoutId() {
        // The layout must contain every id the view binder looks up.
        return R.layout.frag_old_sleep;
    }

}
