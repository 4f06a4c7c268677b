/*
 * Does the data work for the ICCID history screen on a background thread and hands the results to
 * the view on the main thread. queryHistory reads the ICCID records for the app's device list from
 * IccidDao, and saveNumber2Contacts marks one record as saved and persists it. Each chain is
 * passed to registerSubscription, and results reach the view only through onQueryResult and
 * onSavedSuccess.
 */
package com.lanlerio.aqsh.ui.iccid.history;

import com.lanlerio.aqsh.ui.iccid.IIccidConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Iccid;
import com.lanlerio.model.module.IccidDao;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Iccid查询
 */
public class IccidHistoryAction extends BaseAction<IIccidConstruct.IQueryHistoryView>
        implements IIccidConstruct.IQueryHistoryAction {
    public IccidHistoryAction(IIccidConstruct.IQueryHistoryView view) {
        super(view);
    }

    @Override
    public void queryHistory() {
        // just() takes a ready value, so the device list is read on the calling thread, and only
        // the DAO query inside map runs on the io scheduler.
        registerSubscription(Observable.just(mView.getApp().getDeviceList())
                .map(new Func1<List<Device>, List<Iccid>>() {
                    @Override
                    public List<Iccid> call(List<Device> devices) {
                        return new IccidDao().queryListByDevices(devices);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Iccid>>() {
                    @Override
                    public void onNext(List<Iccid> iccids) {
                        super.onNext(iccids);
                        mView.onQueryResult(iccids);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view still receives a callback with null, which it treats
                        // as an empty result, so the refresh spinner stops and the empty state
                        // shows.
                        mView.onQueryResult(null);
                    }
                }));
    }

    @Override
    public void saveNumber2Contacts(Device device, Iccid iccid) {
        registerSubscription(Observable.just(iccid)
                .map(new Func1<Iccid, Iccid>() {
                    @Override
                    public Iccid call(Iccid iccid) {
                        // The status is changed on the passed object itself, so the same item in
                        // the fragment's list reads STATUS_SAVED even when nothing is written to
                        // the DAO.
                        iccid.status = Iccid.STATUS_SAVED;
                        // Only records that have an id are written back; a record without an id is
                        // marked saved in memory only.
                        if (iccid.getId() != null) {
                            new IccidDao().insertOrUpdate(iccid);
                        }
                        return iccid;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Iccid>() {
                    @Override
                    public void onNext(Iccid iccid) {
                        super.onNext(iccid);
                        // The view only redraws, because the item's status field was already set
                        // inside map.
                        mView.onSavedSuccess();
                    }
                }));
    }
}
