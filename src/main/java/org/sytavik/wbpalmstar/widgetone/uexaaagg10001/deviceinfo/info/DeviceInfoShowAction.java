/*
 * Loads and syncs a device's baby profile, phone information and health settings for a device-info
 * screen, and reports each result to the view. Each method builds an RxJava chain and registers it
 * through registerSubscription; most register under a string key. The baby-profile and phone
 * chains run their work on the io scheduler and deliver on the Android main thread. loadBabyInfo
 * and loadHealthSettingInfo read only the local database. findBabyInfo fetches the profile from
 * the server, reconciles it with the local record, requests an avatar download through RxBus when
 * needed, and stores the result. findDevicePhone queries the server with all of the user's device
 * ids and picks out the passed device's entry.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import android.text.TextUtils;

import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.model.module.DeviceModule;
import com.lanlerio.model.module.HealthSetModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FindBabyInfoResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.io.File;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.HealthActionModule;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DeviceInfoShowAction extends BaseAction<IDeviceInfoConstruct.IDeviceInfoShowView> implements IDeviceInfoConstruct.IDeviceInfoShowAction {
    public DeviceInfoShowAction(IDeviceInfoConstruct.IDeviceInfoShowView view) {
        super(view);
    }

    @Override
    public void loadBabyInfo() {
        // The current device is captured when this method is called, not when the chain runs.
        registerSubscription("loadBabyInfo", Observable.just(mView.getApp().getCurrentDevice())
                .map(new Func1<Device, BabyInfo>() {
                    @Override
                    public BabyInfo call(Device Device) {
                        // Returns whatever the local query yields for the device's did, and that
                        // reaches the view unchanged.
                        return new BabyInfoModule().queryByDid(Device.did);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BabyInfo>() {
                    @Override
                    public void onNext(BabyInfo BabyInfo) {
                        super.onNext(BabyInfo);
                        mView.onBabyInfoLoaded(BabyInfo);
                    }
                }));
    }

    @Override
    public void findBabyInfo() {
        // Uses the current device's didId and did for the request, and again inside the map below,
        // so the device should not change in between.
        registerSubscription("findBabyInfo", SecuritySDK.findBabyInfo(mView.getApp().getCurrentDevice().didId, mView
                .getApp().getCurrentDevice().did)
                .map(new Func1<FindBabyInfoResponse, BabyInfo>() {
                    @Override
                    public BabyInfo call(FindBabyInfoResponse findBabyInfoResponse) {
                        // The local record is read first so its avatar fields can be compared with
                        // the server copy.
                        BabyInfo babyInfo = new BabyInfoModule().queryByDid(mView.getApp().getCurrentDevice().did);
                        if (findBabyInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            // Only the first element of the response data is used, and it is tied
                            // to the current device's did before being saved.
                            BabyInfo systemBabyInfo = findBabyInfoResponse.data.get(0);
                            systemBabyInfo.did = mView.getApp().getCurrentDevice().did;

                            boolean needDownload = true;
                            // Matching upload_time values mean the avatar is unchanged, so the
                            // local file path is carried over to the server copy.
                            if (babyInfo != null && babyInfo.upload_time != null && babyInfo.upload_time.equals
                                    (systemBabyInfo.upload_time)) {
                                // 同一份头像
                                systemBabyInfo.local = babyInfo.local;
                                // The download is skipped when the server has no avatar path or
                                // the carried-over local file still exists on disk.
                                if (TextUtils.isEmpty(systemBabyInfo.path) || (!TextUtils.isEmpty(systemBabyInfo.local)
                                        && new File(systemBabyInfo.local).exists())) {
                                    // 不需要下载
                                    needDownload = false;
                                }
                            }
                            // A changed upload_time, a missing local record or a missing local
                            // file all trigger a download event, as long as a server path exists.
                            if (needDownload && !TextUtils.isEmpty(systemBabyInfo.path)) {
                                // 需要下载头像
                                BabyInfoEvent babyInfoEvent = new BabyInfoEvent();
                                babyInfoEvent.code = BabyInfoEvent.CODE_DOWNLOAD;
                                babyInfoEvent.device = mView.getApp().getCurrentDevice();
                                babyInfoEvent.obj = systemBabyInfo;
                                RxBus.getInstance().post(babyInfoEvent);
                            }

                            // The server copy is stored whether or not a download was requested,
                            // so the local upload_time and local path now match what was just
                            // decided.
                            new BabyInfoModule().insertOrUpdate(systemBabyInfo);
                            return systemBabyInfo;
                        } else {
                            // A failed response removes the local record and hands the view an
                            // empty BabyInfo instead of null.
                            if (babyInfo != null) {
                                new BabyInfoModule().deleteByDid(babyInfo.did);
                            }
                            return new BabyInfo();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BabyInfo>() {
                    @Override
                    public void onNext(BabyInfo BabyInfo) {
                        super.onNext(BabyInfo);
                        mView.onBabyInfoLoaded(BabyInfo);
                    }
                }));
    }

    @Override
    public void loadDevicePhone(Device device) {
        // Only logs; it makes no request and never notifies the view.
        LogUtils.log("重新加载设备电话");
    }

    @Override
    public void findDevicePhone(final Device Device) {
        // Registered under the same key name that loadDevicePhone's log refers to, not under
        // findDevicePhone.
        registerSubscription("loadDevicePhone", Observable.just(Device).flatMap(new Func1<Device, Observable<FindDevicePhoneByMoreResponse.DevicePhoneInfo>>() {
            @Override
            public Observable<FindDevicePhoneByMoreResponse.DevicePhoneInfo> call(final Device d) {
                List<Device> devices = new DeviceModule().queryByUid(mView.getApp().getUser_2().id);
                LogUtils.i("devices.size=" + devices.size());
                // Every did of the user's devices is joined with a trailing comma, so devices d1
                // and d2 give "d1,d2,".
                StringBuilder dids = new StringBuilder();
                if (devices != null) {
                    for (Device device : devices) {
                        dids.append(device.did);
                        dids.append(",");
                    }
                }
                return SecuritySDK.findDevicePhoneByMore(mView.getApp().getUser_2().loginname, dids.toString(),
                        mView.getApp()
                        .getCurrentDevice().did)
                        .map(new Func1<FindDevicePhoneByMoreResponse, FindDevicePhoneByMoreResponse.DevicePhoneInfo>
                                () {
                            @Override
                            public FindDevicePhoneByMoreResponse.DevicePhoneInfo call(FindDevicePhoneByMoreResponse
                                                                                              findDevicePhoneResponse) {
                                if (findDevicePhoneResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                    List<FindDevicePhoneByMoreResponse.DevicePhoneInfo> data =
                                            findDevicePhoneResponse.data;
                                    if (data != null) {
                                        for (int i = 0; i < data.size(); i++) {
                                            // Picks the entry whose did equals the device passed
                                            // in, which may differ from the current device sent as
                                            // the third argument.
                                            if (d.did.equals(data.get(i).did)) {
                                                return data.get(i);
                                            }
                                        }
                                    }
                                }
                                // A failed status, missing data or no matching did all yield null,
                                // which RxJava 1 passes to onNext, so the view receives null.
                                return null;
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindDevicePhoneByMoreResponse.DevicePhoneInfo>() {
                    @Override
                    public void onNext(FindDevicePhoneByMoreResponse.DevicePhoneInfo devicePhoneInfo) {
                        super.onNext(devicePhoneInfo);
                        mView.onPhoneMapLoaded(devicePhoneInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the view still gets a callback, with null, just as when no
                        // entry matches.
                        mView.onPhoneMapLoaded(null);
                    }
                }));
    }

    @Override
    public void loadHealthSettingInfo() {
        // Registered without a key, unlike the other chains here.
        registerSubscription(Observable.just(mView.getApp().getCurrentDevice())
                .map(new Func1<Device, HealthSet>() {
                    @Override
                    public HealthSet call(Device Device) {
                        return new HealthSetModule().queryByDid(Device.did);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HealthSet>() {
                    @Override
                    public void onNext(HealthSet healthSet) {
                        super.onNext(healthSet);
                        mView.onHealthSetting(healthSet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed local query is reported as a null setting, the same way a
                        // missing record would be.
                        mView.onHealthSetting(null);
                    }
                }));

    }

    @Override
    public void findHealthSettingInfo() {
        // No schedulers are applied here, so the thread that delivers the result depends on the
        // observable findHealthSet returns.
        registerSubscription("findHealthSettingInfo", HealthActionModule.findHealthSet(mView.getApp()
                .getCurrentDevice()).subscribe(new BaseSubscriber<HealthSet>() {
            @Override
            public void onNext(HealthSet healthSet) {
                super.onNext(healthSet);
                mView.onHealthSetting(healthSet);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onHealthSetting(null);
            }
        }));
    }
}
