/*
 * Reads and sets an on/off switch for the current device through SecuritySDK.commitXDTStatus,
 * which serves both calls. onCreate queries with the instruction "getonoff", and commitSwitch
 * sends whatever instruction the caller passes. Each call shows a loading message, runs the
 * request on the io scheduler and handles the reply on the main thread. There the loading message
 * is closed and the result is handed to the view.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BpSettingOldResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IBpSettingOldView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BpSettingOldAction extends BaseAction<IBpSettingOldView> {
    public BpSettingOldAction(IBpSettingOldView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The query runs as soon as the action is created, so the app must already have a user and
        // current device: a null from getUser_2() or getCurrentDevice() throws before any request
        // is made.
        querySwitchStatus();
    }


    private void querySwitchStatus() {
        mView.showLoadingMsg();
        registerSubscription("querySwitchStatus",
                SecuritySDK.commitXDTStatus(mView.getApp().getUser_2().id, mView.getApp().getCurrentDevice().did, "getonoff", null, null).map(new Func1<BpSettingOldResponse, Boolean>() {
                    @Override
                    public Boolean call(BpSettingOldResponse bpSettingResponse) {
                        // The switch reads as on only when status is success and data is 1; a
                        // failed status, or data of 0 or any other value, yields false.
                        return bpSettingResponse.status == ResponseConfig.STATUS_SUCCESS && bpSettingResponse.data == 1;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean status) {
                        super.onNext(status);
                        mView.closeLoadingMsg();
                        mView.querySwitchStatus(status);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors never reach mView.querySwitchStatus, so the view's switch keeps
                        // its prior state and only connect_failed is shown.
                        LogUtils.log(e);
                        mView.closeLoadingMsg();
                        mView.showShortMessage(R.string.connect_failed);
                    }
                }));
    }

    /**
     * instruction is final so the callbacks can pass it back to commitSwitchStatus with the
     * outcome.
     */
    public void commitSwitch(final String instruction) {
        mView.showLoadingMsg();
        registerSubscription("commitSwitch",
                SecuritySDK.commitXDTStatus(mView.getApp().getUser_2().id, mView.getApp().getCurrentDevice().did, instruction, null, null).map(new Func1<BpSettingOldResponse, BpSettingOldResponse>() {
                    @Override
                    public BpSettingOldResponse call(BpSettingOldResponse bpSettingResponse) {
                        // Identity map, so the whole response reaches onNext and both status and
                        // data can be checked.
                        return bpSettingResponse;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BpSettingOldResponse>() {
                    @Override
                    public void onNext(BpSettingOldResponse bpSettingResponse) {
                        super.onNext(bpSettingResponse);
                        mView.closeLoadingMsg();
                        // status is checked first, so a success reply counts whatever its data
                        // holds; only non-success replies reach the 601 and 600 checks, and every
                        // failure branch reports false with the same instruction.
                        if (bpSettingResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.commitSwitchStatus(true, instruction);
                        } else if (bpSettingResponse.data == 601) {
                            mView.showShortMessage(R.string.bp_old_watch_no_line);
                            mView.commitSwitchStatus(false, instruction);
                        } else if (bpSettingResponse.data == 600) {
                            mView.showShortMessage(R.string.bp_old_out_time);
                            mView.commitSwitchStatus(false, instruction);
                        } else {
                            mView.showShortMessage(R.string.bp_old_commit_fail);
                            mView.commitSwitchStatus(false, instruction);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log(e);
                        mView.closeLoadingMsg();
                        // A transport error also reports false with the instruction, as the
                        // failure branches above do, then shows connect_failed.
                        mView.commitSwitchStatus(false, instruction);
                        mView.showShortMessage(R.string.connect_failed);
                    }
                }));
    }
}
