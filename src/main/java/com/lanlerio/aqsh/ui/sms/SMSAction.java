/*
 * Turns a phone number and three on/off options into device commands, sends them, and saves the
 * same values to the server only after every command succeeds. submitAction maps each boolean to a
 * flag, builds three or four command strings, and sends each through SecuritySDK on the io
 * scheduler. When that stream completes it calls updateActionToServer, which uploads the flags and
 * phone number and shows the server's message. Loading the setting itself comes from
 * BaseSettingAction.
 */
package com.lanlerio.aqsh.ui.sms;

import com.lanlerio.aqsh.ui.setting.BaseSettingAction;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SMSAction extends BaseSettingAction<ISMSConstruct.ISMSView> implements ISMSConstruct.ISMSAction {


    public SMSAction(ISMSConstruct.ISMSView view) {
        super(view);
    }

    @Override
    public void submitAction(final Device device, final Setting setting, final String phoneNum, final boolean openDeviceLowBattery, final boolean openSOSMessage, final boolean delectDeviceAlert) {
        // Each option becomes 2 when enabled and 1 when disabled. For example,
        // openDeviceLowBattery true with openSOSMessage false gives lowBatteryFlag 2 and sosFlag
        // 1. The same flags are later uploaded, so the command and the server record carry
        // identical values.
        final int lowBatteryFlag;
        if (openDeviceLowBattery) {
            lowBatteryFlag = 2;
        } else {
            lowBatteryFlag = 1;
        }
        final int sosFlag;
        if (openSOSMessage) {
            sosFlag = 2;
        } else {
            sosFlag = 1;
        }
        final int removeWatchFlag;
        if (delectDeviceAlert) {
            removeWatchFlag = 2;
        } else {
            removeWatchFlag = 1;
        }

        // The remove-watch command is only sent to devices that support it
        String[] cmds;
        // The fourth command is added when FL is 1, or when FL is -1 and DeviceMode.hasRemovePush
        // accepts the model. Any other FL value, such as 0, gets only three commands.
        if(device.FL== 1 || (device.FL==-1&&DeviceMode.hasRemovePush(device.model))) {
            cmds = new String[]{
                    CMDUtils.getCenterNumberCmd(device.did, phoneNum),
                    CMDUtils.getLowBatteryOpenCmd(device.did, lowBatteryFlag),
                    CMDUtils.getSosOpenCmd(device.did, sosFlag),
                    CMDUtils.getRemoveOpenCmd(device.did, removeWatchFlag)
            };
        }else{
            cmds = new String[]{
                    CMDUtils.getCenterNumberCmd(device.did, phoneNum),
                    CMDUtils.getLowBatteryOpenCmd(device.did, lowBatteryFlag),
                    CMDUtils.getSosOpenCmd(device.did, sosFlag)
            };
        }

        // flatMap sends every command as its own request and merges the responses, so they can
        // arrive in any order. Each response is then checked on its own in onNext.
        this.registerSubscription("sendCmdAction",
                Observable.from(cmds).flatMap(new Func1<String, Observable<BaseCmdResponse>>() {
                    @Override
                    public Observable<BaseCmdResponse> call(String s) {
                        return SecuritySDK.sendCommand(s);
                    }
                }).map(new CommandNetWorkMap<BaseCmdResponse>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView){
                            @Override
                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                super.onNext(baseCmdResponse);
                                // Throwing here makes RxJava's subscriber wrapper route the error
                                // to onError and end the stream. One failed or null response
                                // therefore keeps onCompleted, and with it the server update, from
                                // running.
                                if (baseCmdResponse == null || baseCmdResponse.code != ResponseConfig.CODE_SUCCESS) {
                                    throw new RuntimeException();
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // This is reached only after every command's response has passed
                                // the check. The server is therefore updated only when the device
                                // accepted all commands.
                                updateActionToServer(setting, phoneNum, lowBatteryFlag, sosFlag, removeWatchFlag);
                            }
                        })
        );
    }

    /**
     * If setting is null, no id is sent. The didId and did come from the app's current device, not
     * from the device passed to submitAction.
     */
    private void updateActionToServer(Setting setting, String phoneNum, final int lowBatteryFlag, final int sosFlag, final int removeWatchFlag) {
        this.registerSubscription("updateActionToServer",
                SecuritySDK.upMessageMind(setting == null ? null : String.valueOf(setting.id), mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did, phoneNum, lowBatteryFlag, sosFlag, removeWatchFlag)
                        .map(new NetWorkMap<BaseResponse>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView){
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                mView.showShortMessage(baseResponse.message);
                            }
                        }));
    }
}
