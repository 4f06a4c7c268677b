/*
 * Fetches a device's registration code through SecuritySDK and passes a single string to the view:
 * the returned code, the device's did when status is 2, or null on error.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.response.FindDeviceRegCodeResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.IDeviceQrCodeConstruct;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceQrCodeAction extends BaseAction<IDeviceQrCodeConstruct.IDeviceQrCodeView>
        implements IDeviceQrCodeConstruct.IDeviceQrCodeAction {

    public DeviceQrCodeAction(IDeviceQrCodeConstruct.IDeviceQrCodeView view) {
        super(view);
    }

    @Override
    public void queryRegCode(User user, final Device device) {

        // Queries with the user's login name and id, the device did and
        // AppConfig.DEFAULT_SIGN_FLAG; the request runs on the io scheduler and results arrive on
        // the main thread.
        registerSubscription("queryRegCode", SecuritySDK.findDeviceRegCode(user.loginname, user.id, device.did, AppConfig.DEFAULT_SIGN_FLAG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindDeviceRegCodeResponse>() {

                    @Override
                    public void onNext(FindDeviceRegCodeResponse response) {
                        super.onNext(response);
                        LogUtils.i("------------获取注册码-------------" + response.reg_code);
                        // Status 2 sends the did instead of reg_code; any other status passes
                        // reg_code as returned.
                        if (response.status == 2) {
                            mView.onRegCodeLoaded(device.did);
                        } else {
                            mView.onRegCodeLoaded(response.reg_code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.i("------------获取注册码失败-------------");
                        // On failure the view receives null, so onRegCodeLoaded has to accept
                        // null.
                        mView.onRegCodeLoaded(null);
                    }
                }));
    }
}
