/*
 * Shows one day's pair of blood pressure values for the current device and lets the user step
 * between days, open the history screen and, where the device allows it, start a remote
 * measurement. Requests and answers travel over RxBus: changing the shown date posts a find event,
 * and a subscriber kept in COMPOSITESUBSCRIPTION writes matching update events into the two
 * labels. When the fragment resumes while visible, or becomes visible while added, findLastBpm
 * also posts a find for today every 20 seconds. The text of tvDate is the only record of the shown
 * day.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BloodPressureHistoryActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HealthEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BloodPressureOldFragment extends BaseLazyFragment {

    private long mBpmId;
    TextView tvMaxData;
    TextView tvMinData;
    View preDate;
    View nextDate;
    TextView tvDate;
    /**
     * setting opens the history screen and start sends the measure command; start is hidden when
     * the device lacks remote measure.
     */
    View setting;
    View start;

    public static BloodPressureOldFragment newInstance() {
        return new BloodPressureOldFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_old_blood_pressure;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both labels show the no-data text until an update event for the shown day arrives.
        tvMaxData.setText(R.string.no_data);
        tvMinData.setText(R.string.no_data);
        // Added before the first setText, so the initial date already posts a find and sets the
        // next button.
        tvDate.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                Date selDate = DateUtils.parseDate(getString(R.string.date_format), s.toString());
                // Today at midnight comes from formatting and reparsing as yyyy-MM-dd, so next is
                // disabled on today and on any later day.
                Date nowDate = DateUtils.parseDate("yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                if (selDate.getTime() >= nowDate.getTime()) {
                    nextDate.setEnabled(false);
                } else {
                    nextDate.setEnabled(true);
                }
                // Old values are wiped on every date change, so a reading from the previous day is
                // never left under the new date.
                tvMaxData.setText(R.string.no_data);
                tvMinData.setText(R.string.no_data);
                HealthEvent healthEvent = new HealthEvent();
                healthEvent.device = getApp().getCurrentDevice();
                healthEvent.code = HealthEvent.CODE_FIND_BLOOD_PRESSURE;
                // The find event carries the day as yyyy-MM-dd text, the same form the update
                // subscriber compares against.
                healthEvent.date = DateUtils.getFormatDate("yyyy-MM-dd", selDate);
                RxBus.getInstance().post(healthEvent);
            }
        });
        tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), new Date()));
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BloodPressureHistoryActivity.class));
            }
        });
        preDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day is parsed from the shown text each time, so repeated presses chain from
                // whatever is displayed.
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
                        // Equal counts as allowed because both values are midnight: picking today
                        // is accepted, while picking tomorrow shows the toast and keeps the shown
                        // day.
                        if (date.getTime() <= d.getTime()) {
                            tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
                        } else {
                            showShortMessage(R.string.cannot_later_than_nowdate_1);
                        }
                    }
                }).show();
            }
        });

        // Only update events pass the filter, and the subscription is kept in
        // COMPOSITESUBSCRIPTION with the fragment's other subscriptions.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(HealthEvent.class).filter(new Func1<HealthEvent, Boolean>() {
            @Override
            public Boolean call(HealthEvent healthEvent) {
                return healthEvent.code == HealthEvent.CODE_UPDATE_BLOOD_PRESSURE;
            }
        }).subscribe(new BaseSubscriber<HealthEvent>() {
            @Override
            public void onNext(HealthEvent event) {
                super.onNext(event);
                // An answer is shown only if it is for the current device and its date equals the
                // shown day in yyyy-MM-dd form. For example, a poll answer for today is ignored
                // while yesterday is shown.
                if (getApp().getCurrentDevice().did.equals(event.device.did)) {
                    if (event.date.equals(DateUtils.getFormatDate("yyyy-MM-dd", DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString())))) {
                        FindBpxyInfoResponse.PcpPdp pcpPdp = event.pcpPdp;
                        // A null pair means there is no reading for that day, so the labels return
                        // to the no-data text.
                        if (pcpPdp != null) {
                            tvMaxData.setText(String.valueOf(pcpPdp.pcp));
                            tvMinData.setText(String.valueOf(pcpPdp.pdp));
                        } else {
                            tvMaxData.setText(R.string.no_data);
                            tvMinData.setText(R.string.no_data);
                        }
                    }
                }
            }
        }));
        // The device's config decides once, at view creation, whether the start button exists;
        // nothing here repeats the check if the current device changes later.
        if (DeviceConfigUtils.hasRemoteMeasure(getApp().getCurrentDevice())) {
            start.setVisibility(View.VISIBLE);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingMsg();
                    // The command is built from the current device's did with argument 1, sent on
                    // the io scheduler, mapped by CommandNetWorkMap and answered on the main
                    // thread; registering it by name lets the action own the subscription.
                    mAction.registerSubscription("sendStartMeasureCmd", SecuritySDK.sendCommand(CMDUtils.getSendBloodPresureCmd(getApp().getCurrentDevice().did, 1)).map(new CommandNetWorkMap<>()).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(BloodPressureOldFragment.this) {
                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                            super.onNext(baseCmdResponse);
                            // Only CODE_SUCCESS counts as sent; any other code shows the failure
                            // toast.
                            if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                showShortMessage(R.string.send_success);
                            } else {
                                showShortMessage(R.string.send_failed);
                            }
                        }
                    }));
                }
            });
        } else {
            start.setVisibility(View.GONE);
        }
    }

    @Override
    public IBaseAction getAction() {
        return new BaseAction<>(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resuming while the user-visible hint is false starts no polling; onVisible starts it
        // when the fragment is shown later.
        if (getUserVisibleHint()) {
            LogUtils.log("----------onResume----------可见");
            findLastBpm(getApp().getCurrentDevice(), false);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtils.log("----------onVisible----------可见");
        // isAdded keeps polling from starting before the fragment is attached to its host.
        if (isAdded()) {
            findLastBpm(getApp().getCurrentDevice(), false);
        }
    }

    /**
     * Polls for today's reading of the given device, whatever date is shown. showLog only adds a
     * log line, and nothing is started when mAction is null.
     */
    public void findLastBpm(final Device device, boolean showLog) {
        if (mAction == null) {
            LogUtils.log("------------mAction == null---------------");
        } else {
            if (showLog) {
                LogUtils.log("------------开始轮询查询---------------");
            }
            // Poll every 20 seconds for today's reading
            mAction.registerSubscription("mIntervalSubscription", Observable.interval(0, 20, TimeUnit.SECONDS).subscribe(new BaseSubscriber<Long>() {
                @Override
                public void onNext(Long aLong) {
                    HealthEvent healthEvent = new HealthEvent();
                    healthEvent.code = HealthEvent.CODE_FIND_BLOOD_PRESSURE;
                    healthEvent.device = device;
                    // Recomputed on each tick, so a poll that runs past midnight switches to the
                    // new day.
                    healthEvent.date = DateUtils.getFormatDate("yyyy-MM-dd", new Date());
                    RxBus.getInstance().post(healthEvent);
                }
            }));
        }
    }
}
