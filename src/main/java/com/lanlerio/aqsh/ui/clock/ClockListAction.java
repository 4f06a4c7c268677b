/*
 * Loads, refreshes and saves alarm clocks or take-pills reminders for a device, choosing between
 * the two by clockType. Loading goes through ClockActionModule and reports to onClockListLoaded.
 * Finding fetches the list, persists it keyed by the current device's did, and reports to
 * onClockListFind. Updating first rejects a clock that repeats one already in the list, then sends
 * the change and reports the outcome through optional success and error callbacks. Work runs on
 * the io scheduler, and results arrive on the main thread.
 */
package com.lanlerio.aqsh.ui.clock;

import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.Callback;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ClockActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClockListAction extends BaseAction<IClockConstruct.IClockListView>
        implements IClockConstruct.IClockListAction {

    public ClockListAction(IClockConstruct.IClockListView view) {
        super(view);
    }

    @Override
    public void loadClockList(Device currentDevice, int clockType) {

        // 0 selects clocks; every other value, such as 1, selects the take-pills list.
        if (clockType == 0) {
            registerSubscription("loadClockList", ClockActionModule.loadClockInfo(currentDevice)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<List<AlarmClock>>() {
                        @Override
                        public void onNext(List<AlarmClock> list) {
                            super.onNext(list);
                            mView.onClockListLoaded(list);
                        }
                    }));
        } else {
            registerSubscription("loadClockList", ClockActionModule.loadTakePills(currentDevice)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<List<AlarmClock>>() {
                        @Override
                        public void onNext(List<AlarmClock> list) {
                            super.onNext(list);
                            mView.onClockListLoaded(list);
                        }
                    }));
        }

    }

    @Override
    public void findAlarmClock(Device currentDevice, int clockType) {

        Observable<List<AlarmClock>> temp;
        if (clockType == 0) {
            // The persisted list is tagged 0 or 1 to match the branch. It is keyed by the app's
            // current device did rather than by the currentDevice argument.
            temp = ClockActionModule.findClockInfo(currentDevice)
                    .map(ClockActionModule.persistanteMap(mView.getApp().getCurrentDevice().did, 0));
        } else {
            temp = ClockActionModule.findTakePills(currentDevice)
                    .map(ClockActionModule.persistanteMap(mView.getApp().getCurrentDevice().did, 1));
        }

        registerSubscription("findAlarmClock", temp
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<AlarmClock>>() {
                    @Override
                    public void onNext(List<AlarmClock> list) {
                        super.onNext(list);
                        mView.onClockListFind(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view receives null instead of a list, so onClockListFind
                        // must treat null as the failed case.
                        mView.onClockListFind(null);
                    }
                }));
    }

    @Override
    public void updateClock(final AlarmClock clock, final int clockType, List<AlarmClock> allClockList, final Callback successCallback, final Callback errorCallback) {

        //判断是否有重复闹钟
        if (Utils.haveRepeatClock(clockType, clock, allClockList)) {
            mView.showShortMessage(R.string.clock_can_not_repeat);

            if (errorCallback != null) {
                errorCallback.call();
            }
            return;
        }

        Observable<BaseResponse> temp;

        // The request type is chosen by the clock's own type field, and clockType is only passed
        // on. Any clock whose type is not TYPE_CLOCK goes to modifyTakePills.
        if (clock.type == AlarmClock.TYPE_CLOCK) {
            temp = ClockActionModule.modifyClock(mView.getApp().getCurrentDevice(), clock, clockType);
        } else {
            temp = ClockActionModule.modifyTakePills(mView.getApp().getCurrentDevice(), clock, clockType);
        }
        registerSubscription("updateClock", temp.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // The server message is shown for both outcomes. A non-success status then
                        // runs the error callback, as a thrown error does in onError. A null
                        // callback is skipped.
                        mView.showShortToast(response.message, 0);
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            if (successCallback != null) {
                                successCallback.call();
                            }
                        } else {
                            if (errorCallback != null) {
                                errorCallback.call();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (errorCallback != null) {
                            errorCallback.call();
                        }
                    }
                }));
    }
}
