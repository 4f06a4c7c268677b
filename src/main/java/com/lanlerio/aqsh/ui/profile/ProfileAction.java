/*
 * Reads and changes a device's scene mode, which is kept locally as a DeviceConfig row under the
 * key KEY_PROFILES_MODE. loadProfile looks that row up on an IO thread and passes it, possibly
 * null, to the view on the main thread. updateProfile sends a mode command through SecuritySDK,
 * rewrites the same local row only when the device answers with the success code, and then shows a
 * success or failure message. Both chains are handed to registerSubscription under a name.
 */
package com.lanlerio.aqsh.ui.profile;

import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceConfig;
import com.lanlerio.model.module.DeviceConfigModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProfileAction extends BaseAction<IProfileConstruct.IProfileView> implements IProfileConstruct.IProfileAction {

    public ProfileAction(IProfileConstruct.IProfileView baseView) {
        super(baseView);
    }

    @Override
    public void loadProfile(Device currentDevice) {
        registerSubscription("loadProfile", Observable.just(currentDevice)
                .map(new Func1<Device, DeviceConfig>() {
                    @Override
                    public DeviceConfig call(Device device) {
                        // Returns whatever the lookup gives, so a device with no stored mode
                        // reaches the view as null.
                        return new DeviceConfigModule().queryByDidAndKey(device.did, "KEY_PROFILES_MODE");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DeviceConfig>() {
                    @Override
                    public void onNext(DeviceConfig deviceConfig) {
                        super.onNext(deviceConfig);

                        mView.onProfileLoaded(deviceConfig);
                    }
                }));
    }

    @Override
    public void updateProfile(final Device currentDevice, final int profile) {
        // The command targets the app's current device, while the local row below uses the
        // currentDevice argument; ProfileActivity passes getApp().getCurrentDevice(), so both
        // refer to the same did.
        registerSubscription("profile", SecuritySDK.sendCommand(CMDUtils.getProfileCmd(mView.getApp().getCurrentDevice().did, profile))
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .map(new Func1<BaseCmdResponse, BaseCmdResponse>() {
                    @Override
                    public BaseCmdResponse call(BaseCmdResponse baseCmdResponse) {
                        // Failed sends leave the stored mode untouched; a missing row is created
                        // first, so choosing mode 3 stores the string "3" for this did.
                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                            DeviceConfigModule module = new DeviceConfigModule();
                            DeviceConfig config = module.queryByDidAndKey(currentDevice.did, "KEY_PROFILES_MODE");
                            if (config == null) {
                                config = new DeviceConfig();
                                config.key = "KEY_PROFILES_MODE";
                                config.did = currentDevice.did;
                            }
                            config.value = String.valueOf(profile);
                            module.insertOrUpdate(config);
                        }
                        return baseCmdResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        super.onNext(baseCmdResponse);

                        // Uses the same success-code test as the local write, so the message
                        // matches whether the row was updated.
                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                            mView.showShortMessage(R.string.send_successfully);
                        } else {
                            mView.showShortMessage(R.string.send_failed);
                        }
                    }
                }));
    }
}
