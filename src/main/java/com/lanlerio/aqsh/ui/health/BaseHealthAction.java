/*
 * Loads a device's health data through RxJava, running each request on the io scheduler and
 * delivering results to the view on the Android main thread. findHealth asks for one day's step
 * data, with the date formatted as yyyy-MM-dd. findWeeklyData asks the SDK for seven days of data.
 * On a success status it rewrites that list in place with parseData and then hands the same list
 * to the view. In both methods a failed request sends null to the view, and each subscription is
 * registered with BaseAction under a fixed key.
 */
package com.lanlerio.aqsh.ui.health;

import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.model.HealthData;
import com.lanlerio.securitysdk.response.FindHealthResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.HealthActionModule;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseHealthAction <T extends IHealthConstruct.IBaseHealthView> extends BaseAction<T> implements IHealthConstruct.IBaseHealthAction {
    public BaseHealthAction(T view) {
        super(view);
    }

    @Override
    public void findHealth(com.lanlerio.model.entity.Device device, Date date) {
        registerSubscription("findStepBySelDate", HealthActionModule.findStepData(device,
                DateUtils.getFormatDateTime("yyyy-MM-dd", date))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HealthData>() {
                    @Override
                    public void onNext(HealthData healthData) {
                        super.onNext(healthData);
                        mView.updateHealthData(healthData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Null tells the view that the day's data could not be loaded.
                        mView.updateHealthData(null);
                    }
                }));
    }

    @Override
    public void findWeeklyData(com.lanlerio.model.entity.Device device) {
        registerSubscription("findWeeklyData", SecuritySDK.findHealthBySevenDay(device.didId, device.did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindHealthResponse>() {
                    @Override
                    public void onNext(FindHealthResponse response) {
                        super.onNext(response);
                        // Any other status makes no view call at all, so the view keeps what it
                        // showed before.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            int oldstep = response.oldstep;
                            int oldturnover = response.oldturnover;
                            List<HealthData> data = response.data;
                            // parseData changes the HealthData objects inside the list, so the
                            // list passed on the next line already holds per-day values.
                            parseData(data, oldstep, oldturnover);
                            mView.updateWeeklyHealthData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.updateWeeklyHealthData(null);
                    }
                }));
    }

    // Turns cumulative totals into per-day values by subtracting the previous day's total.
    private void parseData(List<HealthData> list, int oldstep, int oldturnover) {
        // A null or empty list is left untouched.
        if (list != null && list.size() > 0) {
            int currentStep = 0;
            int currentTurn = 0;
            for (int i = 0; i < list.size(); i++) {
                HealthData data = list.get(i);
                // The raw total is saved before subtracting so that the next entry is reduced by
                // this day's total, not by its per-day value. With oldstep 100 and totals 150 and
                // 230, the results are 50 and 80.
                currentStep = data.step;
                // A total below the previous one is kept raw instead of going negative. With a
                // previous total of 230 and today's 40, the value stays 40.
                if (data.step >= oldstep) {
                    data.step -= oldstep;
                }
                currentTurn = data.turnover;
                if (data.turnover >= oldturnover) {
                    data.turnover -= oldturnover;
                }
                oldstep = currentStep;
                oldturnover = currentTurn;
            }
        }
    }
}
