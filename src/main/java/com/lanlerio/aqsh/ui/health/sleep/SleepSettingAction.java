/*
 * Loads the device's health settings and turns them into sleep entries for the settings view, and
 * pushes an edited sleep schedule to the device and the server. Each chain is registered under its
 * own key, does its work on io threads and calls the view on the main thread. Both load methods
 * first give the raw HealthSet to onHealthSetLoaded. They then give the sleepMap result, or null
 * on error, to onSleepSettingsLoaded, so the view sees the set before the list. An update merges
 * into the stored record, sends a device command and uploads twice on success. It stores the
 * record only when the final upload succeeds.
 */
package com.lanlerio.aqsh.ui.health.sleep;

import com.lanlerio.aqsh.ui.health.BaseHealthSetAction;
import com.lanlerio.aqsh.ui.health.IHealthConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.model.module.HealthSetModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SleepSettingAction extends BaseHealthSetAction<IHealthConstruct.ISleepSettingView>
        implements IHealthConstruct.ISleepSettingAction {

    public SleepSettingAction(IHealthConstruct.ISleepSettingView view) {
        super(view);
    }

    @Override
    public void loadSleepSettings(Device device) {
        // doOnNext runs on the main thread so onHealthSetLoaded may touch views. The chain then
        // moves back to io for sleepMap, and subscribeOn(io) runs the loadHealthSet source there
        // as well.
        registerSubscription("loadSleepSettings", loadHealthSet(device)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<HealthSet>() {
                    @Override
                    public void call(HealthSet healthSet) {
                        mView.onHealthSetLoaded(healthSet);
                    }
                })
                .observeOn(Schedulers.io())
                .map(sleepMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<SleepSetting>>() {
                    @Override
                    public void onNext(List<SleepSetting> sleepSettings) {
                        super.onNext(sleepSettings);
                        mView.onSleepSettingsLoaded(sleepSettings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view gets null on any failure, in loading or in mapping, and must
                        // treat it as no settings.
                        mView.onSleepSettingsLoaded(null);
                    }
                }));
    }

    @Override
    public void findSleepSettings(Device device) {
        // Same chain as loadSleepSettings, with findHealthSet as the source.
        registerSubscription("findSleepSettings", findHealthSet(device)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<HealthSet>() {
                    @Override
                    public void call(HealthSet healthSet) {
                        mView.onHealthSetLoaded(healthSet);
                    }
                })
                .observeOn(Schedulers.io())
                .map(sleepMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<SleepSetting>>() {
                    @Override
                    public void onNext(List<SleepSetting> sleepSettings) {
                        super.onNext(sleepSettings);
                        mView.onSleepSettingsLoaded(sleepSettings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onSleepSettingsLoaded(null);
                    }
                }));
    }


    @Override
    public void updateSleepSetting(final Device device, final HealthSet healthSet) {

        // Starting from just(device) under subscribeOn(io) keeps the local database query below
        // off the main thread.
        registerSubscription("updateSleepSetting", Observable.just(device)
                .flatMap(new Func1<Device, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(final Device device) {

                        final HealthSetModule healthSetModule = new HealthSetModule();

                        // When a stored record exists it is kept, so its id and other fields
                        // survive; only its three sleep fields are overwritten from the argument.
                        // With no stored record, the argument object itself is uploaded and later
                        // stored.
                        HealthSet healthSetCopy = healthSetModule.queryByDid(device.did);

                        if (null == healthSetCopy) {
                            healthSetCopy = healthSet;
                        } else {

                            healthSetCopy.sleepopen = healthSet.sleepopen;

                            healthSetCopy.sleeptime = healthSet.sleeptime;

                            healthSetCopy.sleepOpen1 = healthSet.sleepOpen1;
                        }

                        // Final alias so the nested callbacks can read the chosen record.
                        final HealthSet healthSetCopy1 = healthSetCopy;

                        // The command targets the app's current device, while the uploads below
                        // use the ids of the device argument.
                        String did = mView.getApp().getCurrentDevice().did;

                        String sleeptime;

                        // The device gets the real time only when sleepopen equals OPEN and
                        // sleepOpen1 is true. For example, OPEN with sleepOpen1 false sends
                        // "00:00-00:00" even though sleeptime is kept.
                        if (healthSetCopy.sleepopen == HealthSet.OPEN && healthSetCopy.sleepOpen1) {
                            sleeptime = healthSetCopy.sleeptime;
                        } else {
                            sleeptime = "00:00-00:00";
                        }

                        return SecuritySDK.sendCommand(CMDUtils.getUpSleepTimeCmd(did, sleeptime))
                                .map(new CommandNetWorkMap<BaseCmdResponse>())
                                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                                    @Override
                                    public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {

                                        // A command code other than success ends the chain with an
                                        // error, so neither upload runs and onSleepSettingsUpdated
                                        // is not called.
                                        if (baseCmdResponse.code != ResponseConfig.CODE_SUCCESS) {
                                            throw new RuntimeException();
                                        }

                                        // The first upload sends the same gated time as the device
                                        // command, together with the raw sleepopen flag.
                                        return SecuritySDK.upHealthSleepInfo(device.didId, device.did,
                                                healthSetCopy1.id,
                                                healthSetCopy1.sleepopen == HealthSet.OPEN && healthSetCopy1.sleepOpen1 ?
                                                        healthSetCopy1.sleeptime : "00:00-00:00",
                                                healthSetCopy1.sleepopen).flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                                                    @Override
                                                    public Observable<BaseResponse> call(BaseResponse baseResponse) {
                                                        // On status 1 a second upload follows with the
                                                        // kept time, as the local record holds it. Its
                                                        // response, not the first, travels downstream.
                                                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                                            return SecuritySDK.upHealthSleepInfo(device.didId, device.did,
                                                                    healthSetCopy1.id,
                                                                    healthSetCopy1.sleeptime,
                                                                    healthSetCopy1.sleepopen);
                                                        }

                                                        // 失败结果原样传递
                                                        return Observable.just(baseResponse);
                                                    }
                                                })
                                                .map(new Func1<BaseResponse, BaseResponse>() {
                                                    @Override
                                                    public BaseResponse call(BaseResponse baseResponse) {

                                                        // The record is written through healthSetModule only
                                                        // when the response that reaches this step reports
                                                        // success. On success that response comes from the
                                                        // second upload, so a failed upload writes nothing.
                                                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                                            healthSetModule.insertOrUpdate(healthSetCopy1);
                                                        }

                                                        return baseResponse;
                                                    }
                                                })
                                                ;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // The view receives the final response whatever its status and must check
                        // the status itself; errors go to BaseNetWorkSubscriber instead.
                        mView.onSleepSettingsUpdated(baseResponse);
                    }
                }));
    }
}
