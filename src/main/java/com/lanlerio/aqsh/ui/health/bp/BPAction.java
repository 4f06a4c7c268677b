/*
 * Loads blood-pressure readings for a device and for a chosen day, and sends a remote measure
 * command, handing every result back to the BP view. Each request is an Rx chain that runs on the
 * io scheduler and delivers to the main thread. Each chain is registered under a string key so it
 * can be cancelled by name. After a successful measure command, or whenever the view becomes
 * visible, a 20-second timer re-runs both reading queries so that new results show up.
 */
package com.lanlerio.aqsh.ui.health.bp;

import com.lanlerio.aqsh.ui.health.BaseHealthAction;
import com.lanlerio.aqsh.ui.health.IHealthConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class BPAction extends BaseHealthAction<IHealthConstruct.IBPView> implements IHealthConstruct.IBPAction {
    BPAction(IHealthConstruct.IBPView view) {
        super(view);
    }

    @Override
    public void findBpInfoByLastTime(Date date, Device device) {
        // A null date returns without querying and without calling the view, so whatever last
        // reading is shown stays.
        if (date == null) {
            return;
        }
        // The local date is shifted with trans2UTCTimeZoneDate before formatting, so the query
        // time is sent in UTC form; findHistoryData shifts returned createtime values back.
        String time = DateUtils.getFormatDateTime("yyyy-MM-dd HH:mm:ss", DateUtils.trans2UTCTimeZoneDate(date));
        registerSubscription("findBpInfoByLastTime", SecuritySDK.findBpxyInfoByLastTime(device.didId, device.did, time, -1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindBpxyInfoResponse>() {
                    @Override
                    public void onNext(FindBpxyInfoResponse response) {
                        super.onNext(response);
                        // Only a success status shows a reading, the first element of data; any
                        // other status passes null, which the view shows as a placeholder text.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.updateLastBp(response.data.get(0));
                        } else {
                            mView.updateLastBp(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network or parse errors also reset the display to the placeholder.
                        mView.updateLastBp(null);
                    }
                }));
    }

    @Override
    public void findHistoryData(Device device, Date date) {
        String time = DateUtils.getFormatDateTime("yyyy-MM-dd HH:mm:ss", DateUtils.trans2UTCTimeZoneDate(date));
        registerSubscription("findHistoryData", SecuritySDK.findBloodPressureByOneday(device.didId, device.did, time)
                .subscribeOn(Schedulers.io())
                .map(new Func1<FindBpxyInfoResponse, List<FindBpxyInfoResponse.PcpPdp>>() {
                    @Override
                    public List<FindBpxyInfoResponse.PcpPdp> call(FindBpxyInfoResponse response) {
                        // A failed status becomes null here; the next map passes null through
                        // unchanged, and the view treats it as an empty list.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            return response.data;
                        } else {
                            return null;
                        }
                    }
                })
                .map(new Func1<List<FindBpxyInfoResponse.PcpPdp>, List<FindBpxyInfoResponse.PcpPdp>>() {
                    @Override
                    public List<FindBpxyInfoResponse.PcpPdp> call(List<FindBpxyInfoResponse.PcpPdp> pcpPdps) {
                        if (pcpPdps == null || pcpPdps.isEmpty()) {
                            return pcpPdps;
                        }
                        // Each item's createtime is converted back to the device's current time
                        // zone before display; a null or empty list is returned as is.
                        List<FindBpxyInfoResponse.PcpPdp> newList = new ArrayList<>(pcpPdps.size());
                        for (FindBpxyInfoResponse.PcpPdp pcpPdp : pcpPdps) {
                            pcpPdp.createtime = DateUtils.trans2CurrentTimeZoneDate(pcpPdp.createtime);
                            newList.add(pcpPdp);
                        }
                        return newList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<FindBpxyInfoResponse.PcpPdp>>() {
                    @Override
                    public void onNext(List<FindBpxyInfoResponse.PcpPdp> response) {
                        super.onNext(response);
                        mView.updateHistoryBp(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors clear the list the same way a failed status does, and this call
                        // also ends the pull-to-refresh spinner.
                        mView.updateHistoryBp(null);
                    }
                }));
    }

    @Override
    public void startFindBpTask(final Device device) {
        // interval first fires after 20 seconds and then every 20 seconds. Each tick re-reads the
        // view's selected date, so polling follows the day the user has picked.
        registerSubscription("startFindBpTask", Observable.interval(20L, TimeUnit.SECONDS)
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        findBpInfoByLastTime(mView.getCurrentSelectedDate(), device);
                        findHistoryData(device, mView.getCurrentSelectedDate());
                    }
                }));
    }

    @Override
    public void stopFindBpTask() {
        // The key must match the one used in startFindBpTask, or the timer keeps running.
        unRegisterSubscription("startFindBpTask");
    }

    @Override
    public void sendMeasureCommand(final Device device) {
        // Only onNext is overridden, so a failed send is left to BaseSubscriber and the view is
        // not told about it.
        registerSubscription("sendMeasureCommand", SecuritySDK.sendCommand(CMDUtils.getSendBloodPresureCmd(device.did, 1))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse response) {
                        super.onNext(response);
                        mView.onSendMeasureCommandSuccess(response);
                    }
                }));
    }
}
