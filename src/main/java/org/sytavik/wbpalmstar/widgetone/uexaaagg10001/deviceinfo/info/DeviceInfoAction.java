/*
 * Talks to the security SDK for the device-info screen: it uploads baby details, fetches them back
 * and reconciles them with the local BabyInfo store, and it saves the weight and then reloads the
 * health settings. Each request is registered under a name with registerSubscription, runs its map
 * step on an io thread and delivers its result on the main thread to the bound IDeviceInfoView. A
 * successful profile save chains into findBabyInfo, and a successful weight save chains into
 * findHealthSettingInfo, so the view is refreshed from the server rather than from the values just
 * sent. The current device's didId and did identify every request.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import android.text.TextUtils;

import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindBabyInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.io.File;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.HealthActionModule;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DeviceInfoAction extends BaseAction<IDeviceInfoConstruct.IDeviceInfoView> implements IDeviceInfoConstruct.IDeviceInfoAction {

    public DeviceInfoAction(IDeviceInfoConstruct.IDeviceInfoView view) {
        super(view);
    }

    /**
     * Sends the edited baby profile; favSubject, favColor, favGame and hobby go out in the
     * nickname, school, birthplace and remark slots of upBabyInfo in that order, and each null is
     * turned into an empty string.
     */
    public void saveBabyInfo(byte sex, byte bloodType, int height, String importantDay,
                             String favSubject, String favColor,
                             String favGame, String hobby, String mDeviceUpdateTimestamp) {

        LogUtils.i("saveBabyInfo");
        String nickname = favSubject != null ? favSubject : "";
        String school = favColor != null ? favColor : "";
        String birthplace = favGame != null ? favGame : "";
        String remark = hobby != null ? hobby : "";
        // A sex of 0 is sent as 2; any other value passes through unchanged, for example 1 stays
        // 1.
        byte gender = (sex == 0) ? (byte) 2 : sex;
        mView.showLoadingMsg();
        // The timestamp string is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException before the request is built; null is sent as -1.
        registerSubscription("updateBabyInfo", SecuritySDK.upBabyInfo(mView.getApp().getCurrentDevice().didId,
                mView.getApp().getCurrentDevice().did, "", gender, bloodType, height,
                importantDay, nickname, school, birthplace, remark, mDeviceUpdateTimestamp != null ? Long.valueOf(mDeviceUpdateTimestamp) : -1)
                .map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse response) {
                        // On success the profile is re-read from the server; this runs inside map,
                        // so on the io thread and before the main-thread subscriber sees the
                        // response.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            findBabyInfo();
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mView.showShortMessage(response.message);
                        // The bound view's activity is cast to DeviceInfoActivity, so this action
                        // only works when hosted there; in sign-up mode the flow moves on to the
                        // login route after the save.
                        DeviceInfoActivity activity = (DeviceInfoActivity) mView.getRxActivity();
                        if (activity.getFromSignUp()) {
                            mView.open("SecurityGuard://login");
                        }
                    }
                }));
    }

    /**
     * Fetches the profile, merges it with the stored record on the io thread and hands the result
     * to UpdateBabyInfo; the view receives an empty BabyInfo whenever the server does not report
     * success.
     */
    public void findBabyInfo() {

        registerSubscription("findBabyInfo", SecuritySDK.findBabyInfo(mView.getApp().getCurrentDevice().didId,
                mView.getApp().getCurrentDevice().did)
                .map(new Func1<FindBabyInfoResponse, BabyInfo>() {
                    @Override
                    public BabyInfo call(FindBabyInfoResponse findBabyInfoResponse) {
                        // download stays true only when the stored record has the same upload_time
                        // as the server and its local image is consistent; a false result combined
                        // with a server path triggers the download request below.
                        boolean download = true;

                        BabyInfo babyInfoDb = new BabyInfoModule().queryByDid(mView.getApp().getCurrentDevice().did);
                        if (findBabyInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            // Only the first entry is used, so a successful response must carry at
                            // least one element in data.
                            BabyInfo babyInfo = findBabyInfoResponse.data.get(0);
                            babyInfo.did = mView.getApp().getCurrentDevice().did;
                            // Example: a stored upload_time of "100" and a server value of "200"
                            // differ, so download becomes false; with equal times the stored local
                            // path is carried over before the file check.
                            if (babyInfoDb == null || babyInfoDb.upload_time == null || !babyInfoDb.upload_time.equals(babyInfo.upload_time)) {
                                download = false;
                            } else {
                                babyInfo.local = babyInfoDb.local;
                                // Even when the times match, a server path without a local path,
                                // or a local path whose file no longer exists, forces a download.
                                if (((!TextUtils.isEmpty(babyInfo.path) && TextUtils.isEmpty(babyInfo.local)) || (!TextUtils.isEmpty(babyInfo.local) && !new File(babyInfo.local).exists()))) {
                                    download = false;
                                }
                            }

                            // the head image is missing locally, ask for it to be downloaded
                            if (!download && !TextUtils.isEmpty(babyInfo.path)) {
                                BabyInfoEvent evt = new BabyInfoEvent();
                                evt.code = BabyInfoEvent.CODE_DOWNLOAD;
                                evt.device = mView.getApp().getCurrentDevice();
                                evt.obj = babyInfo;
                                RxBus.getInstance().post(evt);
                            }

                            // The server copy, now carrying did and possibly local, replaces the
                            // stored record whether or not a download was requested.
                            new BabyInfoModule().insertOrUpdate(babyInfo);

                            return babyInfo;
                        } else {
                            // On any non-success status the stored record for this device is
                            // deleted and the view gets a blank BabyInfo.
                            if (babyInfoDb != null) {
                                new BabyInfoModule().deleteByDid(babyInfoDb.did);
                            }
                        }
                        return new BabyInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BabyInfo>() {
                    @Override
                    public void onNext(BabyInfo babyInfo) {
                        super.onNext(babyInfo);

                        mView.UpdateBabyInfo(babyInfo);
                    }
                })

        );
    }

    /**
     * Uploads a weight against the given health-set id, using 0 when no health set is known yet;
     * on success the settings are fetched again through findHealthSettingInfo.
     */
    public void saveWeight(HealthSet deviceHealthSet, int weight) {
        registerSubscription("updateStepWeight", SecuritySDK.upHealthStepWeight(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did,
                deviceHealthSet != null ? deviceHealthSet.id : 0, weight)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            findHealthSettingInfo();
                        }
                    }
                }));
    }

    /**
     * Loads the current device's health set through HealthActionModule and passes it to
     * upDateWeight; no schedulers are applied in this method.
     */
    public void findHealthSettingInfo() {
        registerSubscription("findHealthSettingInfo", HealthActionModule.findHealthSet(mView.getApp().getCurrentDevice()).subscribe(new BaseSubscriber<HealthSet>() {
            @Override
            public void onNext(HealthSet healthSet) {
                super.onNext(healthSet);
                mView.upDateWeight(healthSet);
            }
        }));
    }
}
