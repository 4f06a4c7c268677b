/*
 * Presenter for the step-target screen, which sends a new daily target and fetches stored health
 * settings for a device. Each request runs on the io scheduler, is delivered on the main thread
 * and is registered under its own name with registerSubscription. loadTarget and findTarget differ
 * only in their source Observable (loadHealthSet or findHealthSet), and both report through
 * onHealthSetLoaded. On error they pass null, so the view can fall back to its defaults.
 */
package com.lanlerio.aqsh.ui.health.step;

import com.lanlerio.aqsh.ui.health.BaseHealthSetAction;
import com.lanlerio.aqsh.ui.health.IHealthConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.model.module.HealthSetModule;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StepTargetAction extends BaseHealthSetAction<IHealthConstruct.IStepTargetView> implements IHealthConstruct.IStepTargetAction {
    public StepTargetAction(IHealthConstruct.IStepTargetView view) {
        super(view);
    }

    @Override
    public void updateTarget(final Device device, final int target) {
        // Wrapping the device in just/flatMap moves the local query into the subscription, so it
        // runs on the io thread chosen below rather than on the caller's thread.
        registerSubscription("updateTarget", Observable
                .just(device).flatMap(new Func1<Device, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(Device device) {

                        HealthSet healthSet = new HealthSetModule().queryByDid(device.did);
                        // The id of the locally stored HealthSet for this did goes with the
                        // target; when there is no local record, 0L is sent instead.
                        return SecuritySDK.upHealthStepTarget(device.didId, device.did, null == healthSet ? 0L: healthSet.id, target);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse healthSet) {
                        super.onNext(healthSet);

                        // The raw response goes to the view, which decides from its status whether
                        // the update succeeded.
                        mView.onTargetUpdated(healthSet);
                    }
                })
        );
    }

    @Override
    public void loadTarget(Device device) {
        registerSubscription("loadTarget", loadHealthSet(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HealthSet>() {
                    @Override
                    public void onNext(HealthSet healthSet) {
                        super.onNext(healthSet);

                        mView.onHealthSetLoaded(healthSet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // A failed load still reaches the view, as null, so it stops refreshing
                        // and shows its empty state.
                        mView.onHealthSetLoaded(null);
                    }
                })
        );
    }

    @Override
    public void findTarget(Device device) {
        registerSubscription("findTarget", findHealthSet(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HealthSet>() {
                    @Override
                    public void onNext(HealthSet healthSet) {
                        super.onNext(healthSet);

                        mView.onHealthSetLoaded(healthSet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Same fallback as loadTarget: an error is reported to the view as a null
                        // HealthSet.
                        mView.onHealthSetLoaded(null);
                    }
                })
        );
    }
}
