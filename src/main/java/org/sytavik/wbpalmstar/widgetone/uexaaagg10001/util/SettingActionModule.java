package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.module.SettingModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.SettingResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设备设置（Setting）的读取：本地库、服务器，以及把服务器结果存入本地库
 */
public class SettingActionModule {

    /**
     * 服务器上的设置；status 不为 1 时发出 null
     */
    public static Observable<Setting> findSetInfo(String didId, final String did) {
        return SecuritySDK.findSetInfo(didId, did)
                .map(new NetWorkMap<SettingResponse>())
                .map(new Func1<SettingResponse, Setting>() {
                    @Override
                    public Setting call(SettingResponse response) {
                        if (response.status != ResponseConfig.STATUS_SUCCESS || response.data == null || response.data.isEmpty()) {
                            return null;
                        }
                        Setting setting = response.data.get(0);
                        setting.did = did;
                        return setting;
                    }
                });
    }

    /**
     * 本地库中保存的设置，可能为 null
     */
    public static Observable<Setting> loadSetInfo(final String did) {
        return Observable.just(did).map(new Func1<String, Setting>() {
            @Override
            public Setting call(String did) {
                return new SettingModule().queryByDid(did);
            }
        });
    }

    public static Func1<Setting, Setting> persistentFunction() {
        return new Func1<Setting, Setting>() {
            @Override
            public Setting call(Setting setting) {
                if (setting != null) {
                    new SettingModule().insertOrUpdate(setting);
                }
                return setting;
            }
        };
    }

    /**
     * 先发出本地保存的设置，再发出服务器的（存入本地后），结果在主线程送达
     */
    public static Observable<Setting> findSettingInfo(Device device) {
        return Observable.concat(loadSetInfo(device.did), findSetInfo(device.didId, device.did).map(persistentFunction()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
