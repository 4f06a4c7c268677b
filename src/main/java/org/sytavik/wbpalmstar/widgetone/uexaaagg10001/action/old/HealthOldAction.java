/*
 * Redraws the health view whenever the current device changes. Once the view is created, it
 * listens on RxBus for DeviceEvent, and each event coded CODE_CURRENT_DEVICE_UPDATED makes
 * refreshView run on the main thread.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IHealthOldView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class HealthOldAction extends BaseAction<IHealthOldView> {
    public HealthOldAction(IHealthOldView view) {
        super(view);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        // Other DeviceEvent codes are dropped by the filter before the switch to the main thread,
        // so refreshView sees only current-device updates.
        registerSubscription("registerCurrentDeviceChanged", RxBus.getInstance().toObserverable(DeviceEvent.class)
                .filter(new Func1<DeviceEvent, Boolean>() {
                    @Override
                    public Boolean call(DeviceEvent deviceEvent) {
                        return deviceEvent.code == DeviceEvent.CODE_CURRENT_DEVICE_UPDATED;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DeviceEvent>() {
                    @Override
                    public void onNext(DeviceEvent deviceEvent) {
                        mView.refreshView();
                    }
                })
        );
    }
}
