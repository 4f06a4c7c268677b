/*
 * Sends a work-mode change as a chain. The interval command goes to the device first, and the
 * interval is uploaded to the server only after that reply passes through CommandNetWorkMap. A
 * successful upload is then cached locally. The chain runs on an IO thread and hands the response
 * to the view on the main thread.
 */
package com.lanlerio.aqsh.ui.workmode;

import com.lanlerio.aqsh.ui.setting.BaseSettingAction;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.module.SettingModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WorkModeAction extends BaseSettingAction<IWorkModeConstruct.IWorkModeView> implements IWorkModeConstruct.IWorkModeAction {

    public WorkModeAction(IWorkModeConstruct.IWorkModeView view) {
        super(view);
    }

    @Override
    public void updateSetting(Device device, final Setting setting, final int interval) {
        // The command and the upload both use the app's current device; the device argument is not
        // read.
        String cmd = CMDUtils.getWorkModeCmd(mView.getApp().getCurrentDevice().did, interval);
        registerSubscription("workmode", SecuritySDK.sendCommand(cmd)
                .map(new CommandNetWorkMap<BaseCmdResponse>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseCmdResponse baseCmdResponse) {
                        // A null setting is uploaded with id -1, and no local copy is written.
                        return SecuritySDK.upWorkModeInfo(setting != null? setting.id: -1L, mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did, interval);
                    }
                })
                .map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse response) {
                        // Only status 1 writes the setting, with the new interval, to local
                        // storage. Every status still reaches the view.
                        if(response.status == ResponseConfig.STATUS_SUCCESS && setting != null){
                            setting.upinterval = interval;
                            SettingModule settingModule = new SettingModule();
                            settingModule.insertOrUpdate(setting);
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
                        mView.onSettingUpdated(response);
                    }
                }));
    }
}
