/*
 * Looks up the phone number linked to a device from its registration code for the add-device view.
 * Empty codes are ignored. Otherwise the code is reduced to a device id when it is 15 characters
 * long. It is then queried with the user's login name on the IO thread. The result reaches
 * refreshPhone on the main thread: the first phone on success, or null on any other status. The
 * subscription is registered under "queryDevicePhone".
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind;

import android.text.TextUtils;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FindDevicePhoneResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BindDeviceAddAction extends BaseAction<IBindDeviceConstruct.IBindDeviceAddView> implements IBindDeviceConstruct.IBindDeviceAddAction{
    public BindDeviceAddAction(IBindDeviceConstruct.IBindDeviceAddView view) {
        super(view);
    }

    @Override
    public void queryDevicePhone(final String regCode) {
        // An empty or null code returns before any request, so refreshPhone is not called for it.
        if (TextUtils.isEmpty(regCode)) {
            return;
        }

        Observable<FindDevicePhoneResponse> observable = Observable.just(regCode)
                .flatMap(new Func1<String, Observable<FindDevicePhoneResponse>>() {
                    @Override
                    public Observable<FindDevicePhoneResponse> call(String code) {
                        String didCode;
                        // A 15-character registration code is reduced to the device id
                        if (code.length() == 15) {
                            // This is the same reduction BindDeviceAction applies.
                            // "A12B34C567D890E" becomes "1234567890", and codes of any other
                            // length are sent as is.
                            didCode = code.substring(1, 3) + code.substring(4, 6) + code.substring(7, 10) + code.substring(11, 14);
                        } else {
                            didCode = code;
                        }
                        return SecuritySDK.findDevicePhone(mView.getApp().getUser_2().loginname, didCode );
                    }
                });

        Subscription subscribe = observable
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(new BaseSubscriber<FindDevicePhoneResponse>() {
                    @Override
                    public void onNext(FindDevicePhoneResponse response) {
                        super.onNext(response);
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            // The original, unreduced regCode is passed back, so the view receives
                            // the same code it asked about.
                            mView.refreshPhone(regCode, response.data.get(0));
                        } else {
                            // A failed lookup still calls refreshPhone, with null as the phone.
                            mView.refreshPhone(regCode, null);
                        }
                    }
                });
        registerSubscription("queryDevicePhone", subscribe);
    }
}
