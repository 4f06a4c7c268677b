/*
 * Binds a device to the logged-in user from a registration code and hands the server's answer back
 * to the view. The work is one chain. It shows a loading message and reads the current user. It
 * sends the user's stored device list with the code, nickname, role, type and phone. On success it
 * may save the new device locally. It then delivers the response on the main thread, where the
 * session id and device-change event are updated. The subscription is registered under
 * "bindDeviceAction" with the base action.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind;

import android.text.TextUtils;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.DeviceModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.AddDeviceResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.StringUtils;
import com.lanlerio.util.ThreadPoolUtil;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceParseUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class BindDeviceAction extends BaseAction<IBindDeviceConstruct.IBindDeviceView> implements IBindDeviceConstruct.IBindDeviceAction {

    BindDeviceAction(IBindDeviceConstruct.IBindDeviceView view) {
        super(view);
    }

    @Override
    public void bindDeviceAction(final int type, final String role,final String regCode, final String nickname, final String phone) {
        mView.showLoadingMsg();
        Observable<AddDeviceResponse> observable = Observable.just(mView.getApp().getUser_2()).flatMap(new Func1<User, Observable<AddDeviceResponse>>() {
            @Override
            public Observable<AddDeviceResponse> call(User u) {
                // Devices already stored locally for this user id are sent along so the server
                // sees the full set.
                List<Device> list = new DeviceModule().queryByUid(u.id);
                if (null != list && !list.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (Device d : list) {
                        // Each device is written as "did-didId,". Two devices give "d1-7,d2-9,",
                        // with the trailing comma kept.
                        sb.append(d.did).append("-").append(d.didId).append(",");
                    }
                    // With stored devices, the caller's phone is sent. Without them, the device
                    // list and the phone are both sent as null.
                    return SecuritySDK.new_addUserDeviceInfo(u.id, sb.toString(), regCode, nickname, role,type, phone, u.loginname,"aaagg11063");
                } else {
                    return SecuritySDK.new_addUserDeviceInfo(u.id, null, regCode, nickname, role,type, null, u.loginname,"aaagg11063");
                }
            }
        });

        // This map sits before observeOn, so it runs on the IO thread. The database write and the
        // changes to the app's device list below therefore happen off the main thread.
        Subscription subscription = observable.map(new Func1<AddDeviceResponse, AddDeviceResponse>() {
            @Override
            public AddDeviceResponse call(AddDeviceResponse response) {

                // Only a successful response builds a local Device. Any other status passes
                // through untouched to onNext.
                if (response.status == ResponseConfig.STATUS_SUCCESS) {
                    Device d = new Device();
                    // A 15-character registration code is reduced to the device id
                    if (regCode.length() == 15) {
                        // The kept ranges are indices 1-2, 4-5, 7-9 and 11-13, which skips indices
                        // 0, 3, 6, 10 and 14. For example, "A12B34C567D890E" becomes "1234567890".
                        d.did = regCode.substring(1, 3) + regCode.substring(4, 6) + regCode.substring(7, 10) + regCode.substring(11, 14);
                    } else {
                        d.did = regCode;
                    }

                    d.didId = response.this_did_id;
                    d.nickname = nickname;
                    d.model = response.this_did_model;
                    d.userId = mView.getApp().getUser_2().id;

                    if (!TextUtils.isEmpty(response.this_did_config)) {
                        // The config string is turned into a map with "_" and ":" as the
                        // separators, and the device fields are filled from it.
                        DeviceParseUtils.parseConfig(d, StringUtils.stringSplit2Map(response.this_did_config, "_", ":"));
                    }
                    // Only response type 1 saves the device, adds it to the app's list and makes
                    // it current.
                    if (1 == response.type) {
                        new DeviceModule().insertOrUpdate(d);
                        mView.getApp().getDeviceList().add(d);
                        mView.getApp().setCurrentDevice(d);
                    }

                    // Queued on the single-thread pool for every successful response, whatever its
                    // type.
                    ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(4, true));
                }
                // The same response object goes on to the subscriber, so onNext sees exactly what
                // the server returned.
                return response;
            }
        }).subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(new BaseSubscriber<AddDeviceResponse>() {
                    @Override
                    public void onNext(AddDeviceResponse addDeviceResponse) {
                        // This block runs on the main thread; the loading message is closed here
                        // and in onError.
                        super.onNext(addDeviceResponse);
                        mView.closeLoadingMsg();
                        if (addDeviceResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            // The session id from the response is stored before the change event
                            // is posted.
                            SecuritySDK.setSid(addDeviceResponse.sid);
                            DeviceEvent.sendDeviceChangedEvent();
                            if (1 == addDeviceResponse.type) {
                                mView.getApp().resetDeviceInfo(null);
                            }
                        }
                        // Called for every delivered response, success or not. The view branches
                        // on status and type itself.
                        mView.onBindDeviceSuccess(addDeviceResponse, regCode, nickname, phone);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.closeLoadingMsg();
                        // The loading message is closed before the base class handles the error.
                        super.onError(e);
                    }
                });

        registerSubscription("bindDeviceAction", subscription);
    }
}
