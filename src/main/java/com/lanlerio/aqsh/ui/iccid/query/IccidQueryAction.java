/*
 * Looks up the phone number tied to a scanned ICCID through the security SDK, stores it locally,
 * and reports back to the query view. queryIccid builds the SDK call and two mapping steps that
 * run on the IO scheduler. The first step turns a successful response into an Iccid stamped with
 * the current device id and time. The second copies the status of any stored record for that
 * device and writes the new record. Success and error callbacks run on the main thread and both
 * end in onQueryNumberResult, with null on failure. saveNumber2Contacts marks an Iccid as saved
 * and persists it only when it has an id.
 */
package com.lanlerio.aqsh.ui.iccid.query;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.iccid.IIccidConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Iccid;
import com.lanlerio.model.module.IccidDao;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FindIccidResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.Date;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IccidQueryAction extends BaseAction<IIccidConstruct.IQueryNumberView> implements IIccidConstruct.IQueryAction {

    public IccidQueryAction(IIccidConstruct.IQueryNumberView view) {
        super(view);
    }

    @Override
    public void queryIccid(final String iccid) {
        // The user id, login name and device id passed to the SDK are read from the view's app
        // once, when this chain is built.
        registerSubscription(
                SecuritySDK.findIccidTelInfo(mView.getApp().getUser_2().id, mView.getApp().getUser_2().loginname,
                        mView.getApp().getCurrentDevice().did, iccid)
                        .map(new Func1<FindIccidResponse, Iccid>() {
                            @Override
                            public Iccid call(FindIccidResponse response) {
                                // Any status other than success becomes an SgThrowable carrying
                                // that status. This skips both map steps that follow and lands in
                                // onError, where statuses 2 and 3 get their own messages.
                                if (response.status != ResponseConfig.STATUS_SUCCESS)
                                    throw new SgThrowable(response.status);
                                Iccid ic = new Iccid();
                                ic.iccid = iccid;
                                ic.date = new Date();
                                ic.phone = response.tel;
                                // The record is tied to the device currently selected in the app,
                                // which is the key the next step uses to find an earlier record.
                                ic.did = mView.getApp().getCurrentDevice().did;
                                return ic;
                            }
                        })
                        .map(new Func1<Iccid, Iccid>() {
                            @Override
                            public Iccid call(Iccid iccid) {
                                IccidDao dao = new IccidDao();
                                // The lookup is by device id, not by ICCID. A device whose earlier
                                // record was marked saved passes that status on to the new result;
                                // with no earlier record, the status stays as the Iccid
                                // constructor left it.
                                Iccid tmp = dao.queryByDid(iccid.did);
                                if (tmp != null)
                                    iccid.status = tmp.status;
                                dao.insertOrUpdate(iccid);

                                return iccid;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Iccid>() {
                            @Override
                            public void onNext(Iccid iccid) {
                                super.onNext(iccid);
                                // The view picks between the queried and saved states from
                                // iccid.status.
                                mView.onQueryNumberResult(iccid);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // For example, status 3 shows iccid_query_errorcode_3, while any
                                // other status, such as 5, falls to iccid_query_failed.
                                super.onError(e);
                                if (e instanceof SgThrowable) {
                                    switch (((SgThrowable) e).status) {
                                        case 2:
                                            mView.showShortMessage(R.string.iccid_query_errorcode_2);
                                            break;
                                        case 3:
                                            mView.showShortMessage(R.string.iccid_query_errorcode_3);
                                            break;
                                        default:
                                            mView.showShortMessage(R.string.iccid_query_failed);
                                            break;
                                    }
                                    // Passing null resets the view to the not-queried state, so
                                    // the button offers a new query.
                                    mView.onQueryNumberResult(null);
                                } else {
                                    // Errors not raised as SgThrowable, from the SDK call or the
                                    // database step, get the generic failure message.
                                    mView.showShortMessage(R.string.iccid_query_failed);
                                    mView.onQueryNumberResult(null);
                                }

                            }
                        })
        );
    }

    @Override
    public void saveNumber2Contacts(Device device, Iccid iccid) {

        registerSubscription(
                Observable.just(iccid).map(new Func1<Iccid, Iccid>() {
                    @Override
                    public Iccid call(Iccid iccid) {
                        // The status is set on the passed object itself, so the caller's Iccid
                        // sees STATUS_SAVED even when nothing is written to the database.
                        iccid.status = Iccid.STATUS_SAVED;
                        // Only an Iccid with a non-null id is written back; otherwise the change
                        // lives only in this object.
                        if (iccid.getId() != null)
                            new IccidDao().insertOrUpdate(iccid);
                        return iccid;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Iccid>() {
                            @Override
                            public void onNext(Iccid iccid) {
                                super.onNext(iccid);
                                // The view re-renders from the updated status.
                                mView.onQueryNumberResult(iccid);
                            }
                        })
        );
    }
}
