/*
 * Shows one day's heart rate for the current device. The user can change the day with arrow
 * buttons or a date picker, open the history screen and, when the device supports it, send a
 * remote start-measure command. Data travels over the RxBus: changing the date text posts a
 * CODE_FIND_BPM request for that day, a 90 second poll posts the same request for today, and a
 * subscriber on CODE_UPDATE_BPM events writes the answer into tvData and tvQuality. The text of
 * tvDate is the shared state that the watcher, arrows, picker and update filter all parse with
 * date_format. The poll starts on resume or on becoming visible, and is cancelled by key on pause
 * or on becoming invisible.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.model.Bpm;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.BpmHistoryActivity;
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

public class BpmOldFragment extends BaseLazyFragment {

    TextView tvData;
    View preDate;
    View nextDate;
    TextView tvDate;
    View setting;
    TextView tvQuality;
    View start;
    private long mBpmId;

    public BpmOldFragment() {

    }

    @Override
    public IBaseAction getAction() {
        // mAction is only used to register and cancel named subscriptions, so a plain BaseAction
        // is returned.
        return new BaseAction(this);
    }


    public static BpmOldFragment newInstance() {
        BpmOldFragment fragment = new BpmOldFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_old_bmp;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvData.setText(String.valueOf(0));
        // The watcher is attached before tvDate gets its first text, so setting today's date
        // further down already fires the first request for today.
        tvDate.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                Date selectDate = DateUtils.parseDate(getString(R.string.date_format), s.toString());
                // Today is formatted and parsed back through yyyy-MM-dd to drop the time of day,
                // so the comparison is by day. Showing today gives equal times and disables the
                // next-day button; yesterday leaves it enabled.
                Date now = DateUtils.parseDate("yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                if (selectDate.getTime() >= now.getTime()) {
                    nextDate.setEnabled(false);
                } else {
                    nextDate.setEnabled(true);
                }
                // The value is reset before the request so a previous day's number is not left on
                // screen while the new day loads.
                tvData.setText("0");
                HealthEvent event = new HealthEvent();
                event.device = getApp().getCurrentDevice();
                event.code = HealthEvent.CODE_FIND_BPM;
                // Events posted here carry the date as yyyy-MM-dd whatever the display format is,
                // and the update subscriber converts the shown date to that same form before
                // comparing.
                event.date = DateUtils.getFormatDate("yyyy-MM-dd", selectDate);
                RxBus.getInstance().post(event);
            }
        });
        tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), new Date()));

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BpmHistoryActivity.class));
            }
        });

        preDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date parseDate = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
                // One calendar day back. Setting the text fires the watcher, which requests that
                // day.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parseDate);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                parseDate.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), parseDate));
            }
        });

        nextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the previous-day handler but one day forward. The watcher disables
                // this button once the shown day reaches today, so this path cannot move past
                // today.
                Date parseDate = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parseDate);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                parseDate.setTime(calendar.getTimeInMillis());
                tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), parseDate));
            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog builder = new DatePickerDialog(getContext()).builder();
                builder.setDate(DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString()))
                        .setDatePickListener(new DatePickerDialog.DatePickerListener() {
                            @Override
                            public void onPicked(int year, int monthOfYear, int dayOfMonth) {
                                // The picked parts are joined as year-month-day and parsed with
                                // yyyy-MM-dd. A day after today is rejected with a message and
                                // leaves the shown date unchanged. Today or earlier is set as
                                // text, which fires the watcher.
                                Date selectDate = DateUtils.parseDate("yyyy-MM-dd", String.format(Locale.getDefault(), "%1$s-%2$s-%3$s", year, monthOfYear, dayOfMonth));
                                Date now = DateUtils.parseDate("yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                                if (selectDate.getTime() <= now.getTime()) {
                                    tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), selectDate));
                                } else {
                                    showShortMessage(R.string.cannot_later_than_nowdate_1);
                                }

                            }
                        }).show();
            }
        });

        // This subscriber is added to COMPOSITESUBSCRIPTION rather than under a named action key,
        // so the key cancels in onPause and onInvisible do not stop it.
        COMPOSITESUBSCRIPTION.add(RxBus.getInstance().toObserverable(HealthEvent.class)
                .filter(new Func1<HealthEvent, Boolean>() {
                    @Override
                    public Boolean call(HealthEvent healthEvent) {
                        return healthEvent.code == HealthEvent.CODE_UPDATE_BPM;
                    }
                }).subscribe(new BaseSubscriber<HealthEvent>() {
                    @Override
                    public void onNext(HealthEvent event) {
                        super.onNext(event);
                        // Only show results for the current device and the date on screen
                        if (getApp().getCurrentDevice().did.equals(event.device.did)
                                && event.date.equals(DateUtils.getFormatDate("yyyy-MM-dd", DateUtils.parseDate(getString(R.string.date_format), tvDate
                                .getText().toString())))) {
                            Bpm bmp = event.bpm;
                            // A missing record or a bpm of 0 or below shows no_data. Values from 1
                            // to 200 get a quality label, and anything above 200 shows
                            // data_illegal with an empty label. For example, 72 is normal, 101 is
                            // higher, 45 is lower and 201 is rejected.
                            if (bmp != null && bmp.bpm > 0) {
                                if (bmp.bpm <= 200) {
                                    tvData.setText(String.valueOf(bmp.bpm));

                                    if (bmp.bpm > 100) {
                                        tvQuality.setText(R.string.higher);
                                    } else if (bmp.bpm >= 60) {
                                        tvQuality.setText(R.string.normal);
                                    } else {
                                        tvQuality.setText(R.string.lower);
                                    }
                                } else {
                                    tvData.setText(R.string.data_illegal);
                                    tvQuality.setText(null);
                                }

                            } else {
                                tvData.setText(R.string.no_data);
                                tvQuality.setText(null);
                            }
                        }
                    }
                }));

        // Support is checked once, when the view is created, for the device that is current at
        // that moment. When the start button is hidden it also gets no listener.
        if (DeviceConfigUtils.hasRemoteMeasure(getApp().getCurrentDevice())) {
            start.setVisibility(View.VISIBLE);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingMsg();
                    // The command built for the current device's did with argument 1 is sent on an
                    // io thread, mapped through CommandNetWorkMap, and observed on the main thread
                    // so the toast can be shown. Any code other than CODE_SUCCESS is reported as a
                    // failed send.
                    mAction.registerSubscription("sendStartMeasureCmd", SecuritySDK.sendCommand(CMDUtils.getSendBpmCmd(getApp().getCurrentDevice().did, 1))
                            .map(new CommandNetWorkMap<BaseCmdResponse>())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(BpmOldFragment.this) {
                                @Override
                                public void onNext(BaseCmdResponse baseCmdResponse) {
                                    super.onNext(baseCmdResponse);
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
    public void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page the user sees starts polling on resume; hidden pages start it from
        // onVisible.
        boolean visible = getUserVisibleHint();
        if (visible) {
            LogUtils.log("----------onResume----------可见");
            findLastBpm(getApp().getCurrentDevice(), true);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtils.log("----------onVisible----------可见");
        if (isAdded()) {
            findLastBpm(getApp().getCurrentDevice(), true);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        LogUtils.log("----------onInvisible----------不可见");
        if (mAction != null) {
            // Cancelling by the same key that findLastBpm registers under stops the poll, while
            // the update subscriber keeps listening.
            mAction.unRegisterSubscription("mIntervalSubscription");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("----------onPause----------不可见");
        if (mAction != null) {
            mAction.unRegisterSubscription("mIntervalSubscription");
        }
    }

    // Requests today's heart rate data every 90 seconds through the event bus
    public void findLastBpm(Device device, boolean showLog) {
        // Without an action there is nowhere to register the poll, so nothing is scheduled and no
        // request is posted.
        if (mAction == null) {
            LogUtils.log("------------mAction == null---------------");
            return;
        }
        if (showLog) {
            LogUtils.log("------------开始轮询查询---------------");
        }
        // interval(0, 90, SECONDS) emits 0 at once, then 1, 2 and so on every 90 seconds. Each
        // tick reads the date at tick time, so a poll that runs past midnight asks for the new
        // day. While the screen shows an earlier day, the update subscriber drops these answers
        // because the dates differ.
        mAction.registerSubscription("mIntervalSubscription",
                Observable.interval(0, 90, TimeUnit.SECONDS)
                        .subscribe(new BaseSubscriber<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                LogUtils.i("心率数据：+" + aLong);
                                HealthEvent event = new HealthEvent();
                                event.code = HealthEvent.CODE_FIND_BPM;
                                event.device = device;
                                event.date = DateUtils.getFormatDate("yyyy-MM-dd", new Date());
                                RxBus.getInstance().post(event);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are only logged. An RxJava error ends the interval, so
                                // polling resumes only when a later resume or visibility change
                                // calls findLastBpm again.
                                super.onError(e);
                                LogUtils.i("查询心率数据失败");
                            }
                        }));
    }


}
