/*
 * Loads one day of blood pressure and pulse readings for a device, and sends a remote measure
 * command to it, reporting each result to the bound view through mView. Each request is an Rx
 * chain that runs on the io scheduler and delivers on the Android main thread. The query converts
 * its day bounds to UTC and converts each record's createtime back to local time. Both
 * subscriptions are passed to registerSubscription under a fixed string key.
 */
package com.lanlerio.aqsh.ui.health.bpmbp;

import com.lanlerio.aqsh.ui.health.BaseHealthAction;
import com.lanlerio.aqsh.ui.health.IHealthConstruct;
import com.lanlerio.model.entity.BpmBloodPressure;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.FindBpInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class BpmBpAction extends BaseHealthAction<IHealthConstruct.IBpmBpView> implements IHealthConstruct.IBpmBpAction {

    BpmBpAction(IHealthConstruct.IBpmBpView view) {
        super(view);
    }

    @Override
    public void queryBpmBloodPressure(Device device, Date date) {
        // The day bounds are formatted from the UTC-converted date, so both strings describe the
        // same span in that converted time.
        Date date1 = DateUtils.trans2UTCTimeZoneDate(date);
        // The start string must be formatted before date1 is advanced below, because setTime
        // changes this same Date object.
        String start = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", date1);
        // last millisecond of the selected day
        date1.setTime(date1.getTime() + 24 * 3600 * 1000 - 1);
        // The end lies 24 * 3600 * 1000 - 1 = 86,399,999 ms after the start, for example
        // 00:00:00.000 to 23:59:59.999. That product still fits in an int.
        String end = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", date1);

        Subscription subscription = SecuritySDK.findBpInfoByOneday(device.did, device.didId, start, end)
                .map(new Func1<FindBpInfoResponse, List<BpmBloodPressure>>() {
                    @Override
                    public List<BpmBloodPressure> call(FindBpInfoResponse response) {
                        // A null data field is passed on unchanged, and the view treats null the
                        // same as an empty day.
                        List<BpmBloodPressure> list = response.data;
                        if (list != null) {
                            for (BpmBloodPressure data : list) {
                                // Times are converted back to the current time zone before
                                // sorting, so the list and the view both show local times.
                                data.createtime = DateUtils.trans2CurrentTimeZoneDate(data.createtime);
                            }

                            // newest first
                            Collections.sort(list, new Comparator<BpmBloodPressure>() {
                                @Override
                                public int compare(BpmBloodPressure l, BpmBloodPressure r) {
                                    // The longs are compared rather than subtracted, so no
                                    // difference is cast down to an int; for example, lt 2000 and
                                    // rt 1000 gives -1, which puts the later record l first.
                                    long lt = l.createtime.getTime();
                                    long rt = r.createtime.getTime();
                                    return lt > rt ? -1 : (lt < rt ? 1 : 0);
                                }
                            });
                        }

                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<BpmBloodPressure>>() {
                    @Override
                    public void onNext(List<BpmBloodPressure> list) {
                        super.onNext(list);
                        mView.onResultLoaded(list);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure the view still gets a callback, with null, so it can stop
                        // refreshing and show its empty state.
                        mView.onResultLoaded(null);
                    }
                });

        registerSubscription("queryBpmBloodPressure", subscription);
    }

    @Override
    public void sendMeasureCommand(Device device) {
        String cmd = CMDUtils.getSendBpmCmd(device.did, 1);
        LogUtils.d("DevUser, 发送远程测量心率/血压命令 cmd = " + cmd);
        Subscription subscription = SecuritySDK.sendCommand(cmd)
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        super.onNext(baseCmdResponse);
                        mView.onSendMeasureCommandSuccess(baseCmdResponse);
                    }
                });

        registerSubscription("sendMeasureBpmCommand", subscription);
    }
}
