/*
 * Serves the step reminder settings screen: it loads slots for display and sends edited slots to
 * the device and server. Both load paths first hand the raw record to onHealthSetLoaded, then hand
 * the mapped slot list to onStepSettingsLoaded. updateStepSetting merges the edits into the stored
 * record and turns each slot into a time string, with off slots sent as "00:00-00:00". It sends a
 * device command, and after that succeeds it uploads the times and then the master switch. The
 * merged record is saved locally only after the server reports success, and the final response
 * goes to onStepSettingsUpdated.
 */
package com.lanlerio.aqsh.ui.health.step;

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

public class StepSettingAction extends BaseHealthSetAction<IHealthConstruct.IStepSettingView> implements IHealthConstruct.IStepSettingAction {
    public StepSettingAction(IHealthConstruct.IStepSettingView view) {
        super(view);
    }

    @Override
    public void loadStepSettings(final Device device) {
        // subscribeOn moves the stored query to io. The first observeOn puts the view callback on
        // the main thread. The chain then returns to io for stepMap and ends on the main thread
        // for the subscriber.
        registerSubscription("loadStepSettings", loadHealthSet(device)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<HealthSet>() {
                    @Override
                    public void call(HealthSet healthSet) {
                        // The raw record reaches the view before the slot list built from it.
                        mView.onHealthSetLoaded(healthSet);
                    }
                })
                .observeOn(Schedulers.io())
                .map(stepMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<StepSetting>>() {
                    @Override
                    public void onNext(List<StepSetting> stepSettings) {
                        super.onNext(stepSettings);
                        mView.onStepSettingsLoaded(stepSettings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error in any step, including the query, reports a null list.
                        mView.onStepSettingsLoaded(null);
                    }
                }));
    }

    @Override
    public void findStepSettings(final Device device) {
        // Same flow as loadStepSettings, but the source is the fetch that also derives and saves
        // the slot flags.
        registerSubscription("findStepSettings", findHealthSet(device)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<HealthSet>() {
                    @Override
                    public void call(HealthSet healthSet) {
                        mView.onHealthSetLoaded(healthSet);
                    }
                })
                .observeOn(Schedulers.io())
                .map(stepMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<StepSetting>>() {
                    @Override
                    public void onNext(List<StepSetting> stepSettings) {
                        super.onNext(stepSettings);
                        mView.onStepSettingsLoaded(stepSettings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onStepSettingsLoaded(null);
                    }
                }));
    }

    @Override
    public void updateStepSetting(final Device device, final HealthSet healthSet) {
        // Everything runs on io and ends on the main thread. A failure at the command step ends
        // the stream before any upload or save.
        registerSubscription("updateStepSetting", Observable.just(device)
                .flatMap(new Func1<Device, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(final Device device) {
                        final HealthSetModule module = new HealthSetModule();
                        final HealthSet healthSetCopy;
                        // Sometimes there might be no local data.
                        HealthSet local = module.queryByDid(device.did);
                        // With no stored record, the edited object is sent and saved as it is.
                        // Otherwise the stored object takes only the step fields and keeps the
                        // rest, such as its id and sleep settings, for the later save.
                        if (local == null) {
                            healthSetCopy = healthSet;
                        } else {
                            healthSetCopy = local;
                            healthSetCopy.stepopen = healthSet.stepopen;
                            healthSetCopy.steptime1 = healthSet.steptime1;
                            healthSetCopy.steptime2 = healthSet.steptime2;
                            healthSetCopy.steptime3 = healthSet.steptime3;
                            healthSetCopy.stepOpen1 = healthSet.stepOpen1;
                            healthSetCopy.stepOpen2 = healthSet.stepOpen2;
                            healthSetCopy.stepOpen3 = healthSet.stepOpen3;
                        }
                        final Device currentDevice = mView.getApp().getCurrentDevice();
                        // A slot is sent only when both the master switch and its own flag are on.
                        // For example, stepopen OPEN with stepOpen2 false sends steptime1,
                        // "00:00-00:00" and steptime3.
                        String ts1 = healthSetCopy.stepopen == HealthSet.OPEN && healthSetCopy.stepOpen1 ? healthSetCopy.steptime1 : "00:00-00:00";
                        String ts2 = healthSetCopy.stepopen == HealthSet.OPEN && healthSetCopy.stepOpen2 ? healthSetCopy.steptime2 : "00:00-00:00";
                        String ts3 = healthSetCopy.stepopen == HealthSet.OPEN && healthSetCopy.stepOpen3 ? healthSetCopy.steptime3 : "00:00-00:00";
                        // The command targets the did of the app's current device.
                        return SecuritySDK.sendCommand(CMDUtils.getStepTimeCmd(currentDevice.did, ts1, ts2, ts3))
                                .map(new CommandNetWorkMap<BaseCmdResponse>())
                                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                                    @Override
                                    public Observable<BaseResponse> call(BaseCmdResponse response) {
                                        // A code other than success throws, which ends the stream
                                        // with an error, so neither upload nor the local save
                                        // happens.
                                        if (response.code != ResponseConfig.CODE_SUCCESS) {
                                            throw new RuntimeException();
                                        }
                                        // The first upload carries the three slot strings, built
                                        // by the same rule as the command, together with the
                                        // record id.
                                        return SecuritySDK.upHealthSetInfo(device.didId, device.did, healthSetCopy.id
                                                , healthSetCopy.stepopen == HealthSet.OPEN && healthSetCopy.stepOpen1 ? healthSetCopy.steptime1 : "00:00-00:00"
                                                , healthSetCopy.stepopen == HealthSet.OPEN && healthSetCopy.stepOpen2 ? healthSetCopy.steptime2 : "00:00-00:00"
                                                , healthSetCopy.stepopen == HealthSet.OPEN && healthSetCopy.stepOpen3 ? healthSetCopy.steptime3 : "00:00-00:00")
                                                .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                                                    @Override
                                                    public Observable<BaseResponse> call(BaseResponse baseResponse) {
                                                        // The master switch is uploaded only after the slot
                                                        // upload succeeds. A failed slot response is passed
                                                        // on unchanged.
                                                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                                            return SecuritySDK.upHealthSetInfo(device.didId, device.did, healthSetCopy.id, healthSetCopy.stepopen);
                                                        }
                                                        return Observable.just(baseResponse);
                                                    }
                                                })
                                                .map(new Func1<BaseResponse, BaseResponse>() {
                                                    @Override
                                                    public BaseResponse call(BaseResponse baseResponse) {
                                                        // The local save waits for a successful final
                                                        // response. On the normal path, that means both
                                                        // uploads succeeded.
                                                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                                            module.insertOrUpdate(healthSetCopy);
                                                        }
                                                        return baseResponse;
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView){
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // Responses with a status other than success also arrive here. Errors
                        // thrown earlier in the chain never reach onNext.
                        mView.onStepSettingsUpdated(response);
                    }
                }));
    }
}
