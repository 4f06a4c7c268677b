/*
 * Handles a single position correction for a device: it reads one entry from local storage, and it
 * sends new or changed corrections to the server before mirroring them locally. Each call runs its
 * work on the io scheduler and delivers results to the view on the Android main thread,
 * registering the subscription under the method's name. Add and update show a loading message
 * first and close it on every outcome. They then either store the entry through insertOrUpdate and
 * call correctResult, or show a message chosen by the response status.
 */
package com.lanlerio.aqsh.ui.correct.action;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.correct.view.ICorrectConstructView;
import com.lanlerio.model.entity.CorrectEntry;
import com.lanlerio.model.module.CorrectModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;

import java.util.Date;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 位置校正
 */
public class CorrectPosition extends BaseAction<ICorrectConstructView.ICorrectView> implements ICorrectConstructView.ICorrectAction {

    /**
     * Local store for correction entries, used both by the single-entry lookup and by
     * insertOrUpdate after a server success.
     */
    private CorrectModule module;

    public CorrectPosition(ICorrectConstructView.ICorrectView view) {
        super(view);
        if (module == null) {
            module = new CorrectModule();
        }
    }

    @Override
    public void findCorrectInfo(final int num, final String did, final long userId) {
        // The value passed to just is ignored; the query uses the captured userId, did and num, so
        // it only runs, on io, once subscribed.
        registerSubscription("findCorrectInfo", Observable.just(did).map(new Func1<String, CorrectEntry>() {
            @Override
            public CorrectEntry call(String s) {
                return module.querySingleCorrect(userId, did, num);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<CorrectEntry>() {
            @Override
            public void onNext(CorrectEntry entry) {
                super.onNext(entry);
                mView.queryCorrectResult(entry);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed local query reaches the view as null, so queryCorrectResult must accept
                // null as well as a found entry.
                mView.queryCorrectResult(null);
            }
        }));

    }

    @Override
    public void addPositionCorrectInfo(final String did, String key, final int num, final int type, final double lat_correct, final double lng_correct, final String name, Date date) {
        mView.showLoadingMsg();
        // The date is sent as text in the yyyy-MM-dd HH:mm:ss pattern, and key goes only to the
        // server, never into the local entry.
        registerSubscription("addPositionCorrectInfo", SecuritySDK.addPositionCorrectInfo(did, key, type, num, lat_correct, lng_correct, name, DateUtils.getFormatDateTime("yyyy-MM-dd HH:mm:ss", date)).map(new Func1<BaseResponse, BaseResponse>() {
            @Override
            public BaseResponse call(BaseResponse baseResponse) {
                return baseResponse;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                mView.closeLoadingMsg();
                // Three outcomes: success stores the entry locally and calls correctResult,
                // STATUS_FAIL shows the generic network error, and any other status shows the
                // correction-failed text.
                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                    //新增插入
                    insertOrUpdate(did, num, type, lat_correct, lng_correct, name, 1);

                    mView.showShortMessage(R.string.correct_success);
                    //返回
                    mView.correctResult();
                } else if (baseResponse.status == ResponseConfig.STATUS_FAIL) {
                    mView.showShortMessage(R.string.net_error1);
                } else {
                    mView.showShortMessage(R.string.correct_correct_fail);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport errors, unlike a STATUS_FAIL response, show the no-connection message,
                // and the loading message is closed here too so it does not stay up.
                mView.closeLoadingMsg();
                mView.showShortMessage(R.string.no_net_connected);
            }
        }));

    }

    @Override
    public void upPositionCorrectInfo(final String did, String key, final int num, final int type, final double lat_correct, final double lng_correct, final String correct_address, final int status) {
        mView.showLoadingMsg();
        registerSubscription("upPositionCorrectInfo", SecuritySDK.upPositionCorrectInfo(did, key, type, num, lat_correct, lng_correct, correct_address, status).map(new Func1<BaseResponse, BaseResponse>() {
            @Override
            public BaseResponse call(BaseResponse baseResponse) {
                return baseResponse;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                mView.closeLoadingMsg();
                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                    // The local copy takes the status sent to the server, so a clear is kept
                    // locally as an entry carrying that status rather than removed.
                    insertOrUpdate(did, num, type, lat_correct, lng_correct, correct_address, status);
                    // The status picks the wording: 1 reports a change, and any other value, for
                    // example 0, reports a clear; the failure branch below uses the same split.
                    if (status == 1) {
                        mView.showShortMessage(R.string.correct_change_success);
                    } else {
                        mView.showShortMessage(R.string.correct_clear_success);
                    }
                    mView.correctResult();
                } else if (baseResponse.status == ResponseConfig.STATUS_FAIL) {
                    mView.showShortMessage(R.string.net_error1);
                } else {
                    if (status == 1) {
                        mView.showShortMessage(R.string.correct_change_fail);
                    } else {
                        mView.showShortMessage(R.string.correct_clear_fail);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.closeLoadingMsg();
                mView.showShortMessage(R.string.no_net_connected);
            }
        }));

    }

    /**
     * Builds a CorrectEntry from the request values, stamps it with the current user's id from the
     * app, and hands it to module.insertOrUpdate. Here correct_address fills the entry's name
     * field.
     */
    private void insertOrUpdate(String did, int num, int type, double lat_correct,
                                double lng_correct, String correct_address, int status) {
        CorrectEntry entry = new CorrectEntry();
        entry.did = did;
        entry.num = num;
        entry.type = type;
        entry.lat_correct = lat_correct;
        entry.lng_correct = lng_correct;
        entry.name = correct_address;
        entry.status = status;
        entry.userId = mView.getApp().getUser_2().id;

        module.insertOrUpdate(entry);
    }
}
