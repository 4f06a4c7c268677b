/*
 * Sends one of three remote device commands and reports the outcome on screen. Each method builds
 * the command string from the app's current device id and shows a sending message. It then sends
 * the command through the SDK on the io scheduler and handles the reply on the main thread, under
 * its own subscription key. A reply counts as sent only when its code equals the success code; any
 * other code, or a stream error, shows the offline message. A successful factory reset also posts
 * a device event for the current device.
 */
package com.lanlerio.aqsh.ui.remoteshutdown;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.remoteshutdown.IRemoteShutdownConstruct.IRemoteShutdownAction;
import com.lanlerio.aqsh.ui.remoteshutdown.IRemoteShutdownConstruct.IRemoteShutdownView;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.DeviceEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemoteShutdownAction extends BaseAction<IRemoteShutdownView> implements IRemoteShutdownAction {

    public RemoteShutdownAction(IRemoteShutdownView iBaseActivity) {
        super(iBaseActivity);
    }

    /**
     * The device argument is not read: the command always targets whatever device the app
     * currently holds.
     */
    @Override
    public void remoteShutdownAction(Device device) {
        String cmd = CMDUtils.getRemoteShutDownCmd(mView.getApp().getCurrentDevice().did);

        mView.showLoadingMsg(R.string.command_sending);

        registerSubscription("shutdown", SecuritySDK.sendCommand(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseCmdResponse>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Every send failure, network errors included, is shown to the user as the device
                // being offline.
                mView.showShortMessage(R.string.device_out_of_line);
            }

            @Override
            public void onNext(BaseCmdResponse baseResponse) {
                super.onNext(baseResponse);
                // Only the success code counts as sent; every other code gets the same offline
                // message as a stream error.
                if (baseResponse.code == ResponseConfig.CODE_SUCCESS){
                    mView.showShortMessage(R.string.send_successfully);
                }
                else
                    mView.showShortMessage(R.string.device_out_of_line);
            }
        }));
    }

    @Override
    public void factoryDefaultAction(Device device) {
        String cmd = CMDUtils.getFactoryDefaultCmd(mView.getApp().getCurrentDevice().did);

        mView.showLoadingMsg(R.string.command_sending);
        registerSubscription("factoryDefault", SecuritySDK.sendCommand(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseCmdResponse>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showShortMessage(R.string.device_out_of_line);
            }

            @Override
            public void onNext(BaseCmdResponse baseResponse) {
                super.onNext(baseResponse);
                if (baseResponse.code == ResponseConfig.CODE_SUCCESS){
                    // Unlike the shutdown reply, this reply and the remote-open reply use the
                    // toast variant of the short message.
                    mView.showShortToast(R.string.send_successfully);
                    // The event carries the app's current device, read again when the reply
                    // arrives, not the device passed in.
                    DeviceEvent.sendDeviceFactoryDefaultEvent(mView.getApp().getCurrentDevice());
                }
                else
                    mView.showShortToast(R.string.device_out_of_line);
            }
        }));
    }


    @Override
    public void remoteOpenAction(Device device) {
        // As with the other two commands, only the current device's id goes into the command.
        String cmd = CMDUtils.getRemoteOpenCmd(mView.getApp().getCurrentDevice().did);
        mView.showLoadingMsg(R.string.command_sending);
        registerSubscription("remoteOpen", SecuritySDK.sendCommand(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseCmdResponse>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showShortMessage(R.string.device_out_of_line);
            }

            @Override
            public void onNext(BaseCmdResponse baseResponse) {
                super.onNext(baseResponse);
                if (baseResponse.code == ResponseConfig.CODE_SUCCESS){
                    mView.showShortToast(R.string.send_successfully);
                }
                else
                    mView.showShortToast(R.string.device_out_of_line);
            }
        }));
    }
}
