/*
 * Wraps the SDK's timed power on/off calls for one device behind a single lazily created shared
 * instance. Fetching reduces the generic response to its data list. Modifying defers the update
 * call inside a flatMap, so nothing is sent until the returned Observable is subscribed.
 */
package com.lanlerio.aqsh.data.device;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.OnOffInfo;
import com.lanlerio.securitysdk.response.BaseGenericResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DeviceRepository {

    //单例
    private static DeviceRepository sInstance;

    private DeviceRepository() {
    }

    public static DeviceRepository getInstance() {

        // The outer null check skips the lock once the instance exists. The inner check under the
        // class lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (DeviceRepository.class) {
                if (sInstance == null) {
                    sInstance = new DeviceRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * 远程获取当前设备在云端的定时开关机设置信息
     */
    public Observable<List<OnOffInfo>> fetchOnOffInfo(final Device device) {
        return SecuritySDK.onoff_findDidOnOffInfo(device.did, device.didId)
                .map(new Func1<BaseGenericResponse<List<OnOffInfo>>, List<OnOffInfo>>() {
                    @Override
                    public List<OnOffInfo> call(BaseGenericResponse<List<OnOffInfo>> response) {
                        // Only the payload is passed on, and the response status is not examined
                        // here.
                        return response.data;
                    }
                });
    }

    /**
     * 用于修改设备的定时开关机信息
     */
    public Observable<BaseResponse> modifyOnOffItem(final Device device, final OnOffInfo info) {
        // Starting from just(device) defers the SDK call until subscription. The inner device
        // parameter is the same object as the outer one.
        return Observable.just(device).flatMap(new Func1<Device, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(Device device) {
                return SecuritySDK.onoff_upDidOnOffInfo(device.did, device.didId, info.type, info.num
                        , info.status, info.hour, info.mint, info.week);
            }
        });
    }
}
