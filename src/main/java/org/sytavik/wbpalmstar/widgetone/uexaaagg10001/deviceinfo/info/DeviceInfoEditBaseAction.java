/*
 * Performs the server updates made from the basic-info edit screen: the device nickname and role,
 * the device phone number and the baby's head image. Each SDK call is registered under a name,
 * runs on an io thread and reports on the main thread to the bound IDeviceInfoEditBaseView.
 * Successful updates are mirrored locally, either by changing the cached current Device or by
 * writing a BabyInfo record. They are then announced through a device-changed event, the hosting
 * DeviceInfoActivity or a head-image event. The image path starts in takeSuccess, which hands the
 * picked photo to upLoadBabyImg.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import com.jph.takephoto.model.TResult;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.model.module.DeviceModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.io.File;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DeviceInfoEditBaseAction extends BaseAction<IDeviceInfoConstruct.IDeviceInfoEditBaseView> implements IDeviceInfoConstruct.IDeviceInfoEditBaseAction {

    public DeviceInfoEditBaseAction(IDeviceInfoConstruct.IDeviceInfoEditBaseView iDeviceInfoView) {
        super(iDeviceInfoView);
    }

    @Override
    public void updateNickName(final String nickname, final String role) {
        registerSubscription("modifyNickName", SecuritySDK.new_upUserDeviceInfo(mView.getApp().getUser_2().id, mView.getApp().getUser_2().loginname,
                mView.getApp().getCurrentDevice().did, nickname, role)
                .map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse baseResponse) {
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {

                            Device device = mView.getApp().getCurrentDevice();
                            device.nickname = nickname;
                            device.role = role;

                            new DeviceModule().insertOrUpdate(device);
                        }
                        return baseResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            // Sent only after the local copy has been updated, so listeners read
                            // the new nickname and role.
                            DeviceEvent.sendCurrentDeviceChangedEvent();
                        }
                    }
                }));
    }

    @Override
    public void modifyPhoneOnSever(String number) {

        // DevicePhoneInfo is built with result.new, which Java requires for a non-static inner
        // class; only did and phone are filled.
        final FindDevicePhoneByMoreResponse result = new FindDevicePhoneByMoreResponse();
        final FindDevicePhoneByMoreResponse.DevicePhoneInfo info = result.new DevicePhoneInfo();
        info.did = mView.getApp().getCurrentDevice().did;
        info.phone = number;

        // Starts from the current user and flatMaps into the phone upload, whose inner request
        // already subscribes on an io thread.
        registerSubscription("modifyPhoneAction", Observable.just(mView.getApp().getUser_2())
                .flatMap(new Func1<User, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(User user) {

                        return SecuritySDK.upDevicePhone(info.phone, info.did)
                                .map(new Func1<BaseResponse, BaseResponse>() {
                                    @Override
                                    public BaseResponse call(BaseResponse baseResponse) {
                                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {

                                        }
                                        return baseResponse;
                                    }
                                })
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // The new number goes to both the edit view and the activity's show
                        // fragment, which requires the host to be a DeviceInfoActivity outside
                        // sign-up mode, where its show fragment exists.
                        mView.devicePhone(info);

                        DeviceInfoActivity deviceInfoActivity = (DeviceInfoActivity) mView.getActivity();
                        deviceInfoActivity.updateDevicePhone(info);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void takeSuccess(TResult result) {
        if (result != null) {

            String path = result.getImage().getOriginalPath();
            mView.showLoadingMsg();
            upLoadBabyImg(path);
        }
    }

    @Override
    public void upLoadBabyImg(final String path) {

        // The same millisecond timestamp is sent with the file and stored as upload_time, so if
        // the server reports this value back, findBabyInfo sees matching times and keeps the local
        // file instead of requesting a download.
        final String time = String.valueOf(System.currentTimeMillis());

        registerSubscription("updateHeadImg", SecuritySDK.file_upload(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did,
                mView.getApp().getUser_2().id, (byte) 1, (byte) 1, new File(path), time)
                .map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse baseResponse) {
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            BabyInfo babyInfo;
                            // When the view holds no profile, a new record keyed by the device did
                            // is stored; otherwise the view's own BabyInfo object is changed and
                            // saved.
                            if (mView.getBabyInfo() == null) {
                                babyInfo = new BabyInfo();
                                babyInfo.did = mView.getApp().getCurrentDevice().did;
                            } else {
                                babyInfo = mView.getBabyInfo();
                            }
                            babyInfo.upload_time = time;
                            babyInfo.local = path;

                            new BabyInfoModule().insertOrUpdate(babyInfo);
                        }
                        return baseResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // The server message is shown whether or not the upload succeeded.
                        mView.showShortMessage(baseResponse.message);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            // On success the header is redrawn, and the profile is re-read through
                            // the activity's getAction, which builds a new DeviceInfoAction whose
                            // result reaches UpdateBabyInfo; the head-image event is posted
                            // afterwards.
                            mView.updateHead(mView.getApp().getCurrentDevice());
                            ((DeviceInfoAction) ((DeviceInfoActivity) mView.getActivity()).getAction())
                                    .findBabyInfo();
                            BabyInfoEvent.sendHeadImgDownloadedEvent();
                        }
                    }
                })

        );

    }

}
