/*
 * Fetches heart-rate (bpm) readings for a device through SecuritySDK and passes them to the bound
 * view: the latest reading up to a date, the valid readings returned by the one-day query, and the
 * result of a remote measure command. Each request runs on the IO scheduler, delivers on the
 * Android main thread, and is registered under a string key. A 20-second polling task re-runs both
 * queries for the date the view currently has selected, and stopFindBpmTask cancels it by that
 * same key.
 */
package com.lanlerio.aqsh.ui.health.bpm;

import com.lanlerio.aqsh.ui.health.BaseHealthAction;
import com.lanlerio.aqsh.ui.health.IHealthConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.model.Bpm;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.FindBmpInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BpmAction extends BaseHealthAction<IHealthConstruct.IBpmView> implements IHealthConstruct.IBpmAction {

    public BpmAction(IHealthConstruct.IBpmView iView) {
        super(iView);
    }

    @Override
    public void findBmpInfoByLastTime(Date date, Device currentDevice) {
        // A null date returns without touching the view, so the value already shown stays.
        if (date == null)
            return;

        // The server is queried in UTC, so the local date is shifted to UTC before it is
        // formatted.
        String userTime = DateUtils.getFormatDateTime("yyyy-MM-dd HH:mm:ss", DateUtils.trans2UTCTimeZoneDate(date));

        registerSubscription("findBmpInfoByLastTime", SecuritySDK.findBmpInfoByLastTime(currentDevice.didId, currentDevice.did, userTime, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindBmpInfoResponse>() {
                    @Override
                    public void onNext(FindBmpInfoResponse findBmpInfoResponse) {
                        super.onNext(findBmpInfoResponse);

                        // Only a success status yields a reading, and the first element of data is
                        // taken as the latest. Any other status, like an error, sends null, which
                        // the view shows as its invalid placeholder.
                        if (findBmpInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.updateLastBpm(findBmpInfoResponse.data.get(0));
                        } else {
                            mView.updateLastBpm(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.updateLastBpm(null);
                    }
                }));
    }

    @Override
    public void findHistoryData(Device device, Date date) {
        // Same UTC conversion and format as the latest-reading query.
        String userTime = DateUtils.getFormatDateTime("yyyy-MM-dd HH:mm:ss", DateUtils.trans2UTCTimeZoneDate(date));

        registerSubscription("findHistoryData", SecuritySDK.findBpmInfoByOneday(device.didId, device.did, userTime)
                .subscribeOn(Schedulers.io())
                .map(new Func1<FindBmpInfoResponse, List<Bpm>>() {
                    @Override
                    public List<Bpm> call(FindBmpInfoResponse findBmpInfoResponse) {
                        // A failed status becomes a null list rather than an error, so the next
                        // step passes it through and the view gets null, as it does on failure.
                        if (findBmpInfoResponse.status != ResponseConfig.STATUS_SUCCESS) {
                            return null;
                        } else {
                            return findBmpInfoResponse.data;
                        }
                    }
                })
                .map(new Func1<List<Bpm>, List<Bpm>>() {
                    @Override
                    public List<Bpm> call(List<Bpm> datas) {
                        // 过滤BPM为0的数据
                        if (datas == null || datas.isEmpty())
                            return datas;

                        // Keeps only readings above zero, so negatives are dropped too, and shifts
                        // each kept createtime from UTC to the current time zone. The Bpm objects
                        // are changed in place. Example: readings 0, 72 and 88 give a two-item
                        // list.
                        List<Bpm> temps = new ArrayList<>(datas.size());

                        for (Bpm item : datas) {
                            if (item.bpm > 0) {
                                item.createtime = DateUtils.trans2CurrentTimeZoneDate(item.createtime);
                                temps.add(item);
                            }
                        }

                        return temps;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Bpm>>() {
                    @Override
                    public void onNext(List<Bpm> step) {
                        super.onNext(step);

                        mView.updateHistoryBpm(step);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // null makes the view clear its list and stop the refresh indicator.
                        mView.updateHistoryBpm(null);
                    }
                })
        );
    }

    @Override
    public void sendMeasureCommand(Device device) {
        // Whatever code the response carries, it is handed to the view, which decides between the
        // success and failure messages.
        registerSubscription("sendStartMeasureCmd", SecuritySDK.sendCommand(CMDUtils.getSendBpmCmd(device.did, 1))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse sendBpmCmdResponse) {
                        super.onNext(sendBpmCmdResponse);

                        mView.onSendMeasureCommandSuccess(sendBpmCmdResponse);
                    }
                }));
    }

    @Override
    public void stopFindBpmTask() {
        // This key must match the one startFindBpmTask registers, or the polling keeps running.
        unRegisterSubscription("startFindBpmTask");
    }

    @Override
    public void startFindBpmTask(final Device device) {
        // interval first fires after 20 seconds, then every 20 seconds until unregistered. Its
        // ticks arrive on RxJava's computation scheduler, so the date is read from the view off
        // the main thread, while both queries still deliver on the main thread.
        registerSubscription("startFindBpmTask", Observable.interval(20L, TimeUnit.SECONDS)
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);

                        // The date is read again on each tick, so a date picked mid-poll is used
                        // from the next tick on.
                        findBmpInfoByLastTime(mView.getCurrentSelectedDate(), device);
                        findHistoryData(device, mView.getCurrentSelectedDate());
                    }
                }));
    }
}
