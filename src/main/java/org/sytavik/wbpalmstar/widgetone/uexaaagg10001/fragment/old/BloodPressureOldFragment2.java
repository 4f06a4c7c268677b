/*
 * Shows the blood pressure screen for the current device: the selected day's high and low
 * readings, heart-rate and breathing gauges, rhythm help dialogs and, on devices whose XD is 1,
 * the latest ECG recording. Readings flow through the RxBus. Changing the date text, or the
 * 20-second poll started on resume or visibility, posts a find-blood-pressure event. A
 * subscription made in onViewCreated applies update events only when their device id and date
 * match the current device and the displayed day. The start button sends a measure command through
 * SecuritySDK. findXdtData fetches the newest ECG entry, reuses a cached file when its t matches,
 * otherwise downloads and records it, and passes the path on the main thread to parseData.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.ECGHistoryEntry;
import com.lanlerio.model.module.ECGHistoryModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.ECGHistoryResponse;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BPAndECGHistoryActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BloodPressureHistoryActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BpSettingOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HealthEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.BpPressureECGPrgView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.BpPressureEcgView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DatePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 血压的Fragment界面显示
 */
public class BloodPressureOldFragment2 extends BaseLazyFragment implements View.OnClickListener {
    /**
     * These fields are package-private so the binder can assign them; each is null before binding
     * and again after unbind.
     */
    TextView tvMaxData;
    TextView tvMinData;
    View preDate;
    View nextDate;
    TextView tvDate;
    View setting;
    View mBtSettingSwitch;
    View start;
    View mHeartRate;
    View mHeartBreathe;
    View linearLayout;
    TextView mArrhythmia;
    TextView mAtrialFibrillation;
    TextView mPrematureBeat;

    BpPressureEcgView mEcgView;

    LinearLayout llXdtLayout;
    /**
     * This is the ECG history cache: queryNewItem returns the stored newest entry for a user, and
     * insert records a freshly downloaded one. It is created in onCreate.
     */
    private ECGHistoryModule module;

    private long mBpmId;
    /**
     * These four views come from the included heart-rate and breathing layouts inside initViews
     * rather than from the binder, so they are usable only after initViews.
     */
    private TextView mTvRateCount;
    private TextView mTvRateStatus;
    private TextView mTvBreatheCount;
    private TextView mTvBreatheStatus;

    //当前设备是否支持XD功能
    private boolean isXDFunction = false;

    //新心电图心电图
    private static final int XDT_NEW_LAST = 0;
    //最后一条心电图
    private static final String COMMIT_XDT = "xdtlast";
    //心电图文件名
    private static final String XDT_NAME = "xdt.txt";

    /**
     * newInstance takes no arguments; everything shown is read at runtime from the app's current
     * device and user.
     */
    public static BloodPressureOldFragment2 newInstance() {
        return new BloodPressureOldFragment2();
    }

    @Override
    public IBaseAction getAction() {
        return new BaseAction(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // XD support is read once per creation. Layout visibility in initViews and the history
        // screen chosen by the setting click both use this stored value.
        isXDFunction = getApp().getCurrentDevice().XD == 1;
        // The null guard means a repeated onCreate on the same instance keeps the existing module.
        if (module == null) {
            module = new ECGHistoryModule();
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        ((TextView) mHeartRate.findViewById(R.id.tv_average_heart_rate)).setText(R.string.bp_old_ECG_average_heart_rate);
        ((TextView) mHeartBreathe.findViewById(R.id.tv_average_heart_rate)).setText(R.string.bp_old_ECG_breathe);
        // The ids tv_heart_rate_num and tv_heart_rate_result exist in both included layouts, so
        // each lookup is scoped to its parent view to get the right copy.
        mTvRateCount = (TextView) mHeartRate.findViewById(R.id.tv_heart_rate_num);
        mTvBreatheCount = (TextView) mHeartBreathe.findViewById(R.id.tv_heart_rate_num);

        mTvRateStatus = (TextView) mHeartRate.findViewById(R.id.tv_heart_rate_result);
        mTvBreatheStatus = (TextView) mHeartBreathe.findViewById(R.id.tv_heart_rate_result);

        // Both counts start as the placeholder "--" formatted into the rate string.
        mTvRateCount.setText(getString(R.string.bp_old_ECG_rate, "--"));
        mTvBreatheCount.setText(getString(R.string.bp_old_ECG_rate, "--"));


        // The heart-rate gauge is seeded with fixed values: item count 4 and rate 66.
        // setRateResult(66) then picks the normal label, because 66 is at least 60 and below 100.
        BpPressureECGPrgView mEcgView_rate = (BpPressureECGPrgView) (mHeartRate.findViewById(R.id.view_bp_ecg));


        mEcgView_rate.setItemCount(4);
        mEcgView_rate.setRate(66);
        mEcgView_rate.invalidate();
        setRateResult(66);

        // The breathing gauge gets item count 3 and value 10. setBreatheResult(10) takes the
        // below-12 branch.
        BpPressureECGPrgView mEcgView_breathe = (BpPressureECGPrgView) (mHeartBreathe.findViewById(R.id.view_bp_ecg));
        mEcgView_breathe.setItemCount(3);
        mEcgView_breathe.setBreathe(10);
        mEcgView_breathe.invalidate();
        setBreatheResult(10);


        // All three rhythm labels share this fragment's onClick, which dispatches on view id.
        mArrhythmia.setOnClickListener(this);
        mAtrialFibrillation.setOnClickListener(this);
        mPrematureBeat.setOnClickListener(this);

        //设置drawablePadding
        setDrawablePadding();
        //初始化ECG数据
        initECGData();

        // The ECG view starts with the empty list from initECGData and its switch turned on.
        mEcgView.setOpenSwitch(true);

        //支持XD功能的设备显示心电图和设置按钮，否则都隐藏
        if (isXDFunction) {
            llXdtLayout.setVisibility(View.VISIBLE);
            mBtSettingSwitch.setVisibility(View.VISIBLE);
        } else {
            llXdtLayout.setVisibility(View.GONE);
            mBtSettingSwitch.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both readings show the no-data placeholder until an update event with values arrives.
        tvMaxData.setText(R.string.no_data);
        tvMinData.setText(R.string.no_data);
        // Every change to tvDate runs this watcher and queries that day. The previous and next
        // arrows, the picker and the initial setText below all cause such a change.
        tvDate.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Today is formatted to yyyy-MM-dd and parsed back, which drops the time of day.
                // Selecting today therefore compares equal and disables the next arrow, while
                // yesterday enables it.
                Date selectDate = DateUtils.parseDate(getString(R.string.date_format), s.toString());
                Date today = DateUtils.parseDate("yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                if (selectDate.getTime() >= today.getTime()) {
                    nextDate.setEnabled(false);
                } else {
                    nextDate.setEnabled(true);
                }
                // Old readings are cleared before querying, so a day without data does not keep
                // showing the previous day's values.
                tvMaxData.setText(R.string.no_data);
                tvMinData.setText(R.string.no_data);
                // The find event carries the current device and the selected day in yyyy-MM-dd,
                // the same form the update filter compares against.
                HealthEvent healthEvent = new HealthEvent();
                healthEvent.device = getApp().getCurrentDevice();
                healthEvent.code = HealthEvent.CODE_FIND_BLOOD_PRESSURE;
                healthEvent.date = DateUtils.getFormatDate("yyyy-MM-dd", selectDate);
                RxBus.getInstance().post(healthEvent);
            }
        });
        // The text is set after the watcher is attached, so opening the screen immediately
        // triggers the query for today.
        tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), new Date()));
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //XD设备打开血压和心电图记录，否则打开血压记录
                if (isXDFunction) {
                    startActivity(new Intent(getContext(), BPAndECGHistoryActivity.class));
                } else {
                    startActivity(new Intent(getContext(), BloodPressureHistoryActivity.class));
                }
            }
        });
        preDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString());
                // One calendar day back. There is no lower bound on going back.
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
                // This moves one calendar day forward; Calendar handles month and year rollover,
                // so 31 December becomes 1 January of the next year. The watcher disables this
                // arrow once the displayed day reaches today.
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
                // The picker opens on the date currently displayed.
                new DatePickerDialog(getContext()).builder()
                        .setDate(DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString()))
                        .setDatePickListener(new DatePickerDialog.DatePickerListener() {
                            @Override
                            public void onPicked(int _year, int monthOfYear, int dayOfMonth) {
                                // The picked parts are joined as year-month-day, parsed as
                                // yyyy-MM-dd and compared with today at day precision. A later
                                // date only shows a message and leaves tvDate, and therefore the
                                // query, unchanged.
                                Date date = DateUtils.parseDate("yyyy-MM-dd", String.format(Locale.getDefault(), "%1$s-%2$s-%3$s",
                                        _year, monthOfYear, dayOfMonth));
                                Date today = DateUtils.parseDate("yyyy-MM-dd", DateUtils.getFormatDate("yyyy-MM-dd", new Date()));
                                if (date.getTime() <= today.getTime()) {
                                    tvDate.setText(DateUtils.getFormatDate(getString(R.string.date_format), date));
                                } else {
                                    showShortMessage(R.string.cannot_later_than_nowdate_1);
                                }
                            }
                        }).show();
            }
        });
        // This subscription is added to the inherited COMPOSITESUBSCRIPTION, so it lives as long
        // as that composite does rather than being registered by key.
        COMPOSITESUBSCRIPTION.add(
                RxBus.getInstance().toObserverable(HealthEvent.class)
                        .filter(new Func1<HealthEvent, Boolean>() {
                            @Override
                            public Boolean call(HealthEvent healthEvent) {
                                // Only update events pass this filter; the find events this
                                // fragment posts are dropped here.
                                return healthEvent.code == HealthEvent.CODE_UPDATE_BLOOD_PRESSURE;
                            }
                        })
                        .subscribe(new BaseSubscriber<HealthEvent>() {
                            @Override
                            public void onNext(HealthEvent healthEvent) {
                                super.onNext(healthEvent);
                                // An event applies only if it is for the current device's did and
                                // for the displayed day converted to yyyy-MM-dd. Events for other
                                // devices or days are ignored, including poll results for today
                                // while an earlier day is shown.
                                if (getApp().getCurrentDevice().did.equals(healthEvent.device.did) && healthEvent.date.equals(
                                        DateUtils.getFormatDate("yyyy-MM-dd", DateUtils.parseDate(getString(R.string.date_format), tvDate.getText().toString())))) {
                                    FindBpxyInfoResponse.PcpPdp pcpPDp = healthEvent.pcpPdp;
                                    // A null pcpPdp means there is no reading for that day, so the
                                    // placeholders come back.
                                    if (pcpPDp != null) {
                                        tvMaxData.setText(String.valueOf(pcpPDp.pcp));
                                        tvMinData.setText(String.valueOf(pcpPDp.pdp));
                                    } else {
                                        tvMaxData.setText(R.string.no_data);
                                        tvMinData.setText(R.string.no_data);
                                    }
                                }

                            }
                        }));
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingMsg();
                // This sends the blood pressure command for the current device's did with argument
                // 1. The response is mapped by CommandNetWorkMap, the work runs on the io
                // scheduler, and the result is delivered on the main thread. The call is
                // registered under the key sendStartMeasureCmd.
                mAction.registerSubscription("sendStartMeasureCmd", SecuritySDK.sendCommand(
                        CMDUtils.getSendBloodPresureCmd(getApp().getCurrentDevice().did, 1))
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(BloodPressureOldFragment2.this) {
                            @Override
                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                super.onNext(baseCmdResponse);
                                // Only CODE_SUCCESS counts as sent; any other code shows the
                                // failure message.
                                if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                    showShortMessage(R.string.send_success);
                                } else {
                                    showShortMessage(R.string.send_failed);
                                }
                            }
                        }));
            }
        });

        /**
         * 进入设置界面
         */
        mBtSettingSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), BpSettingOldActivity.class));
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, polling starts only while getUserVisibleHint returns true.
        if (getUserVisibleHint()) {
            LogUtils.log("----------onResume----------可见");
            findLastBpm(getApp().getCurrentDevice(), false);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtils.log("----------onVisible----------可见");

        // Nothing runs while the fragment is not attached to its activity.
        if (!this.isAdded()) {
            return;
        } else {
            // Becoming visible restarts the poll and also fetches the latest ECG, which onResume
            // does not do.
            findLastBpm(getApp().getCurrentDevice(), false);

            findXdtData();
        }
    }

    /**
     * Both visibility-hint overrides only log and then defer to the Fragment implementation.
     */
    @Override
    public boolean getUserVisibleHint() {
        LogUtils.d("Rowan ----------getUserVisibleHint----------");
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d("Rowan ----------setUserVisibleHint----------" + isVisibleToUser);
    }

    public void findLastBpm(final Device device, final boolean showLog) {
        // Without an action there is nowhere to register the poll, so the call does nothing.
        if (mAction == null) {
            LogUtils.log("------------mAction == null---------------");
            return;
        }
        if (showLog) {
            LogUtils.log("------------开始轮询查询---------------");
        }
        // interval(0, 20, SECONDS) ticks at 0, 20, 40 seconds and so on. Each tick posts a find
        // event for the given device and today's date, not the displayed date. The poll is
        // registered under the key mIntervalSubscription.
        mAction.registerSubscription("mIntervalSubscription", Observable.interval(0, 20, TimeUnit.SECONDS)
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        HealthEvent healthEvent = new HealthEvent();
                        healthEvent.code = HealthEvent.CODE_FIND_BLOOD_PRESSURE;
                        healthEvent.device = device;
                        healthEvent.date = DateUtils.getFormatDate("yyyy-MM-dd", new Date());
                        RxBus.getInstance().post(healthEvent);
                    }
                }));

    }

    /**
     * This maps a rate to a status label and background. For example, 50 gives slow, 58 the second
     * label, 66 normal and 120 fast. A rate below 40 fails the first test and lands in the
     * below-60 branch, and 151 or more changes nothing.
     */
    private void setRateResult(int rate) {
        if (rate >= 40 && rate < 55) {
            mTvRateStatus.setText(getString(R.string.bp_old_ECG_heart_slow));
            mTvRateStatus.setBackgroundResource(R.drawable.bg_old_ecg_heart_rate);
        } else if (rate < 60) {
            mTvRateStatus.setText(getString(R.string.bp_old_ECG_heart_roughly));
            mTvRateStatus.setBackgroundResource(R.drawable.bg_old_ecg_heart_rate2);
        } else if (rate < 100) {
            mTvRateStatus.setText(getString(R.string.bp_old_ECG_heart_normal));
            mTvRateStatus.setBackgroundResource(R.drawable.bg_old_ecg_heart_rate3);
        } else if (rate < 151) {
            mTvRateStatus.setText(getString(R.string.bp_old_ECG_heart_fast));
            mTvRateStatus.setBackgroundResource(R.drawable.bg_old_ecg_heart_rate4);
        }
    }

    /**
     * There are three open-ended bands: below 12, 12 to 23, and 24 or more. For example, 10 gives
     * the low label, 18 the middle one and 30 the high one.
     */
    private void setBreatheResult(int breathe) {
        if (breathe < 12) {
            mTvBreatheStatus.setText(getString(R.string.mentality_fatigue_blow));
            mTvBreatheStatus.setBackgroundResource(R.drawable.bg_old_ecg_heart_rate);
        } else if (breathe < 24) {
            mTvBreatheStatus.setText(getString(R.string.mentality_fatigue_middle));
            mTvBreatheStatus.setBackgroundResource(R.drawable.bg_old_ecg_heart_rate3);
        } else {
            mTvBreatheStatus.setText(getString(R.string.mentality_fatigue_high));
            mTvBreatheStatus.setBackgroundResource(R.drawable.bg_old_ecg_heart_rate4);
        }
    }

    private void setDrawablePadding() {
        // One drawable instance is shared by all three labels. setCompoundDrawables draws with the
        // drawable's own bounds, so the bounds are first set to its minimum size; otherwise it
        // would draw with empty bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_old_query);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mArrhythmia.setCompoundDrawables(null, null, drawable, null);
        // 8 dp is converted to pixels for the device's screen density.
        mArrhythmia.setCompoundDrawablePadding(ScreenUtils.dip2px(getContext(), 8));

        mAtrialFibrillation.setCompoundDrawables(null, null, drawable, null);
        mAtrialFibrillation.setCompoundDrawablePadding(ScreenUtils.dip2px(getContext(), 8));

        mPrematureBeat.setCompoundDrawables(null, null, drawable, null);
        mPrematureBeat.setCompoundDrawablePadding(ScreenUtils.dip2px(getContext(), 8));
    }

    /**
     * 给textView 设置点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Each rhythm label opens the same dialog with its own content and title strings; clicks
        // from any other id are ignored.
        if (view.getId() == R.id.tv_arrhythmia) {//心律不齐
            showDialog(getString(R.string.bp_old_arrhythmia_content), getString(R.string.bp_old_arrhythmia));
        } else if (view.getId() == R.id.tv_atrial_fibrillation) {//房颤
            showDialog(getString(R.string.bp_old_atrial_fibrillation_content), getString(R.string.bp_old_atrial_fibrillation));
        } else if (view.getId() == R.id.tv_premature_beat) {//早搏
            showDialog(getString(R.string.bp_old_premature_beat_content), getString(R.string.bp_old_premature_beat));
        }
    }

    private void showDialog(String content, String title) {
        // The ensure listener is empty, so confirming triggers no extra action in this fragment.
        SgDialog sgAlertDialog = SgAlertDialog.newInstance(content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // With cancel hidden, the ensure button labelled know_yet is the dialog's visible action.
        sgAlertDialog.setCancelVisible(false);
        sgAlertDialog.setBoldTitle(true);
        sgAlertDialog.setTitleTextSize(18);
        sgAlertDialog.setEnsureText(R.string.know_yet);
        sgAlertDialog.setTitle(title);
        sgAlertDialog.setEnsureTextSize(16);
        ((SgAlertDialog) sgAlertDialog).setTipSize(16);
        ((SgAlertDialog) sgAlertDialog).setLineSpacingExtra(5);
        sgAlertDialog.setEnsureTextColor(R.color.newThemeColorPressed3);
        sgAlertDialog.setEnsureBackgroundRes(R.drawable.dialog_alert_btn_bg);
        sgAlertDialog.show(getSupportFragmentManager(), null);
    }

    private void initECGData() {
        // An empty list is passed, so the ECG view starts with no samples.
        ArrayList<Double> ecgData = new ArrayList<>();
        mEcgView.setECGData(ecgData);
    }

    @Override
    public int getLayoutId() {
        // The binder looks up its ids in this layout.
        return R.layout.frag_old_blood_pressure2;
    }

    /**
     * 查询当前设备最后一条心电图，本地已缓存则直接使用缓存路径，否则下载保存后返回保存路径
     */
    private void findXdtData() {
        // This queries ECG records for the current user and device with the kind xdtlast and null
        // for the last two arguments. Each result is flat-mapped to a path: either the cached one
        // or a newly downloaded one.
        mAction.registerSubscription("mIntervalSubscription", SecuritySDK.queryECG(
                getApp().getUser_2().id,
                getApp().getCurrentDevice().did,
                COMMIT_XDT,
                null,
                null).flatMap(new Func1<ECGHistoryResponse, Observable<String>>() {
            @Override
            public Observable<String> call(final ECGHistoryResponse ecgHistoryResponse) {
                // A non-success status or an empty list falls through to the null return at the
                // end of this function.
                if (ecgHistoryResponse.status == ResponseConfig.STATUS_SUCCESS) {
                    final List<ECGHistoryEntry> data = ecgHistoryResponse.data;
                    if (!data.isEmpty()) {
                        ECGHistoryEntry cacheEntry = module.queryNewItem(getApp().getUser_2().id, XDT_NEW_LAST);
                        // The cache is used only when its t equals the newest entry's t; in that
                        // case the stored savePath is emitted with no download.
                        if (cacheEntry != null && cacheEntry.t == data.get(0).t) {
                            return Observable.just(cacheEntry.savePath);
                        }
                        else {
                            // Otherwise the newest entry's file path is downloaded for the current
                            // device.
                            return SecuritySDK.file_download(getApp().getCurrentDevice().did,
                                    data.get(0).path)
                                    .map(new Func1<ResponseBody, String>() {
                                        @Override
                                        public String call(ResponseBody responseBody) {
                                            //保存下载的数据
                                            String date = getDateString();
                                            // The folder is the USER_HEADIMG_DIR_KEY directory,
                                            // then the user id, then today's date in date_format.
                                            // The same entry downloaded on another day therefore
                                            // lands in a different folder, and the file is always
                                            // named xdt.txt.
                                            String dirPath = FileUtils.getFilePath(getContext(), "USER_HEADIMG_DIR_KEY")
                                                    + "/"
                                                    + getApp().getUser_2().id
                                                    + "/"
                                                    + date;
                                            //保存路径为 文件夹下+下载进来的 xdt.txt
                                            String savePath = dirPath + "/" + XDT_NAME;
                                            LogUtils.d("Rowan 心电图savePath = " + savePath);
                                            // A null body, a failed save or an IOException makes
                                            // the map yield null instead of a path.
                                            if (responseBody != null)
                                                try {
                                                    if (FileUtils.saveBytesToFile(responseBody.bytes(), savePath)) {
                                                        // Only after a successful save is the newest entry
                                                        // recorded with its path, user id and lastItem 0. It
                                                        // then becomes the cache entry that the next query
                                                        // compares against.
                                                        ECGHistoryEntry entry = data.get(0);
                                                        entry.savePath = savePath;
                                                        entry.userId = getApp().getUser_2().id;
                                                        entry.lastItem = XDT_NEW_LAST;
                                                        module.insert(entry);
                                                        return savePath;
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            return null;
                                        }
                                    });
                        }

                    }
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // The path arrives on the main thread, after the query, download and file
                        // write ran on io.
                        parseData(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged here.
                        LogUtils.log(e);
                    }
                }));
    }

    /**
     * This returns today's date in the display format, which findXdtData uses as the download
     * folder name.
     */
    private String getDateString() {
        return DateUtils.getFormatDate(getContext().getString(R.string.date_format), new Date());
    }

    private void parseData(String ecgFilePath) {
    }
}
