/*
 * Drives the blood pressure screen of the fragment it is built with. sendCmd asks the SDK to send
 * a measurement command to a given device and reports the outcome as a short message.
 * queryBloodPress starts a repeating timer. Each tick asks the server for the latest blood
 * pressure record of the app's current device and hands the answer to the fragment's
 * onQueryCallback, or null on error. Every stream is kept under a string key through
 * registerSubscription so it can be dropped later by that key.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.FindBpInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.LogUtils;

import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.BpmBloodPressureFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * bpm血压测量Action
 */

public class BpmBloodPressureFragmentAction extends BaseAction<BpmBloodPressureFragment> {

    public BpmBloodPressureFragmentAction(BpmBloodPressureFragment bpmBloodPressureFragment) {
        super(bpmBloodPressureFragment);
    }

    /**
     * The SDK call runs on the io scheduler and the result is handled on the Android main thread,
     * so the view calls in onNext happen on the UI thread.
     */
    public void sendCmd(Device device){
        mView.showLoadingMsg();
        registerSubscription("sendCmd",
                Observable.just(device)
                .flatMap(new Func1<Device, Observable<BaseCmdResponse>>() {
                    @Override
                    public Observable<BaseCmdResponse> call(Device device) {
                        // The command is built from the id of the device passed in, not the app's
                        // current device, with 1 as its second argument.
                        return SecuritySDK.sendCommand(CMDUtils.getSendBpmCmd(device.did, 1));
                    }
                })
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView){
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        super.onNext(baseCmdResponse);
                        // The response code alone picks the message: CODE_SUCCESS shows
                        // send_success, and any other code shows send_failed.
                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS){
                            mView.showShortMessage(R.string.send_success);
                        }else {
                            mView.showShortMessage(R.string.send_failed);
                        }
                    }
                }));
    }

    public void queryBloodPress(){
        // interval with a zero initial delay and a 90 second period emits 0 at once, then 1 after
        // 90 s and 2 after 180 s, so the first lookup happens immediately.
        registerSubscription("queryBloodPress",
                Observable.interval(0L,90, TimeUnit.SECONDS)
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onNext(Long integer) {
                        LogUtils.i("查询血压，心率数据：+" + integer);
                        // The current device is read again on every tick, so a device switch
                        // changes the target of the next lookup.
                        queryBloodPressureByLastTime(mView.getApp().getCurrentDevice());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogUtils.i("查询血压，心率数据失败");
                    }
                })
        );
    }

    //查询bpm血压
    private void queryBloodPressureByLastTime(Device device){
        // Every lookup is registered under the same key, queryLastData, which is the key
        // stopQueryAction removes.
        registerSubscription("queryLastData",
                SecuritySDK.findBpInfoByLastTime(device.did,device.didId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindBpInfoResponse>() {
            @Override
            public void onNext(FindBpInfoResponse findBpInfoResponse) {
                super.onNext(findBpInfoResponse);

                if (findBpInfoResponse.status == ResponseConfig.STATUS_SUCCESS){
                    // On a success status only the first element of data is passed to the
                    // fragment; other statuses produce no callback at all.
                    mView.onQueryCallback(findBpInfoResponse.data.get(0));
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Passing null lets the fragment react to a failed lookup.
                mView.onQueryCallback(null);
            }
        }));

    }

    public void stopQueryAction(){
        // Removes the subscription kept under queryLastData, the key each per-tick lookup uses;
        // the timer from queryBloodPress is kept under the key queryBloodPress.
        unRegisterSubscription("queryLastData");
    }

}
