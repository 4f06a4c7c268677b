/*
 * Gives setting actions a shared way to fetch a device's Setting. Each request runs on the RxJava
 * io scheduler, is observed on the Android main thread, and is registered with BaseAction under a
 * fixed name. Both requests end in the same view callback, onSettingLoaded, so the view cannot
 * tell which request produced the data.
 */
package com.lanlerio.aqsh.ui.setting;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SettingActionModule;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseSettingAction<T extends IDeviceSettingConstruct.ISettingView> extends BaseAction<T> implements IDeviceSettingConstruct.ISettingAction {

    public BaseSettingAction(T view) {
        super(view);
    }

    /**
     * Queries by did only. This request has no onError override, so a failure gets only
     * BaseSubscriber's handling and the view's onSettingLoadedFailed is never called for it.
     */
    @Override
    public void loadSetting(final Device device) {
        this.registerSubscription("loadSetting",
                SettingActionModule.loadSetInfo(device.did)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Setting>() {
                            @Override
                            public void onNext(Setting setting) {
                                super.onNext(setting);
                                mView.onSettingLoaded(setting);
                            }
                        }));
    }

    /**
     * Queries by both didId and did. Unlike loadSetting, it reports failures to the view through
     * onSettingLoadedFailed after BaseSubscriber's own onError has run.
     */
    @Override
    public void findSetting(final Device device) {
        this.registerSubscription("findSetting",
                SettingActionModule.findSetInfo(device.didId, device.did)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Setting>() {
                            @Override
                            public void onNext(Setting setting) {
                                super.onNext(setting);
                                mView.onSettingLoaded(setting);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.onSettingLoadedFailed(e);
                            }
                        }));
    }
}
