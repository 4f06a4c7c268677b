/*
 * Fetches a device's health settings and one day's step data from SecuritySDK, mapping each
 * response to one model object, or to null on failure.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.model.module.HealthSetModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.model.HealthData;
import com.lanlerio.securitysdk.response.FindHealthResponse;
import com.lanlerio.securitysdk.response.FindHealthSetResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HealthActionModule {
	
    /**
     * Same as the two-argument form with nosave false, so the result is also saved locally.
     */
    public static Observable<HealthSet> findHealthSet(Device device) {
        return findHealthSet(device, false);
    }

    /**
     * On success takes the first entry, stamps it with the device's did and saves it unless nosave
     * is set; any other status emits null. The work subscribes on the IO scheduler and delivers on
     * the Android main thread.
     */
    public static Observable<HealthSet> findHealthSet(final Device device, final boolean nosave) {
        return SecuritySDK
                .findHealthSet(device.didId, device.did).map(new Func1<FindHealthSetResponse, HealthSet>() {
                    @Override
                    public HealthSet call(FindHealthSetResponse response) {
                        HealthSet healthSet = null;
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            healthSet = response.data.get(0);
                            healthSet.did = device.did;
                            if (!nosave) {
                                HealthSetModule healthSetModule = new HealthSetModule();
                                healthSetModule.insertOrUpdate(healthSet);
                            }
                        }
                        return healthSet;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Leaves threading to the caller, unlike findHealthSet. On success the first entry is reduced
     * by the day's starting totals: turnover 1500 with oldturnover 1200 becomes 300. A value below
     * its baseline is left as received rather than going negative.
     */
    public static Observable<HealthData> findStepData(final Device device, String date) {
        return SecuritySDK.findHealthByOneDay(device.didId, device.did, date)
                .map(new Func1<FindHealthResponse, HealthData>() {
                    @Override
                    public HealthData call(FindHealthResponse response) {
                        HealthData data = null;
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            data = response.data.get(0);

                            // 显示当日数据要减去当日初始数据
                            if (data.turnover >= response.oldturnover) {
                                data.turnover -= response.oldturnover;
                            }
                            if (data.step >= response.oldstep) {
                                data.step -= response.oldstep;
                            }
                        }
                        return data;
                    }
                });
    }
}
