/*
 * Runs schedule-detail database work off the main thread with RxJava. Each method wraps a
 * ScheduleDetailModule call in an Observable that runs on the io scheduler, delivers on the main
 * thread, and is registered under the method's name. loadScheduleDetailInfo passes the found
 * detail to the view, or null on any error. persistScheduleDetail inserts or updates and then
 * re-queries, but reports nothing to the view.
 */
package com.lanlerio.aqsh.ui.schedule;

import android.text.TextUtils;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.ScheduleDetail;
import com.lanlerio.model.module.ScheduleDetailModule;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ScheduleDetailAction extends BaseScheduleAction<IScheduleConstruct.IScheduleDetailView> implements IScheduleConstruct.IScheduleDetailAction {

    public ScheduleDetailAction(IScheduleConstruct.IScheduleDetailView view) {
        super(view);
    }

    @Override
    public void loadScheduleDetailInfo(final Device device, final CharSequence course) {
        final Observable<ScheduleDetail> observable = Observable.just(device).map(new Func1<Device, ScheduleDetail>() {
            @Override
            public ScheduleDetail call(Device device) {
                // Throwing inside map sends an empty course to onError, so the view receives null
                // rather than a query result.
                if (TextUtils.isEmpty(course)) {
                    throw new SgThrowable();
                }
                return new ScheduleDetailModule().queryByDidAndSchedule(device.did, course.toString());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        registerSubscription("loadScheduleDetailInfo", observable.subscribe(new BaseSubscriber<ScheduleDetail>() {
            @Override
            public void onNext(ScheduleDetail detail) {
                super.onNext(detail);
                mView.onScheduleDetailLoaded(detail);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any failure, including the empty-course case above, reaches the view as a null
                // detail after the base subscriber's handling.
                mView.onScheduleDetailLoaded(null);
            }
        }));
    }

    @Override
    public void persistScheduleDetail(final Device device, final ScheduleDetail detail) {
        final Observable<ScheduleDetail> observable = Observable.just(device).map(new Func1<Device, ScheduleDetail>() {
            @Override
            public ScheduleDetail call(final Device device) {
                LogUtils.i("---------保存到数据库----------");
                final ScheduleDetailModule module = new ScheduleDetailModule();
                // The write comes first, so the query by device.did and detail.schedule reads back
                // the stored row.
                module.insertOrUpdate(detail);
                return module.queryByDidAndSchedule(device.did, detail.schedule);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // A plain BaseSubscriber receives the re-queried detail, so the result and any error stay
        // inside this action.
        registerSubscription("persistScheduleDetail", observable.subscribe(new BaseSubscriber()));
    }
}
