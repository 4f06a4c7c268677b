/*
 * Sends a device's three SOS numbers as a device command, then saves them on the server and in the
 * local settings store. It does this in one RxJava chain that runs on an IO thread and delivers
 * its result on the main thread. Each step depends on the one before: a failed command code stops
 * the chain with SendCommandFailedException, and a setting without a server id is looked up first.
 * The local write happens only after the server reports success, and the view learns the outcome
 * through onSettingUpdateCallback.
 */
package com.lanlerio.aqsh.ui.sos;

import com.lanlerio.aqsh.ui.setting.BaseSettingAction;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.SettingModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SendCommandFailedException;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SettingActionModule;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SOSAction extends BaseSettingAction<ISOSConstruct.ISOSView> implements ISOSConstruct.ISOSAction {
    public SOSAction(ISOSConstruct.ISOSView view) {
        super(view);
    }

    @Override
    public void updateSetting(final User user, final Device device, final Setting setting) {
        // The subscription is registered under a fixed key. The command targets the app's current
        // device, not the device argument, and carries the numbers from the setting passed in.
        registerSubscription("updateSosNumber",
                SecuritySDK.sendCommand(CMDUtils.getSosNumberCmd(mView.getApp().getCurrentDevice().did, setting.sosnumber1, setting.sosnumber2, setting.sosnumber3))
                        .map(new CommandNetWorkMap<BaseCmdResponse>())
                        .map(new Func1<BaseCmdResponse, Setting>() {
                            @Override
                            public Setting call(BaseCmdResponse baseResponse) {
                                // Any code other than success becomes an error, so the server
                                // upload below is never tried for a command the device rejected.
                                if (baseResponse.code != ResponseConfig.CODE_SUCCESS)
                                    throw new SendCommandFailedException();

                                return setting;
                            }
                        })
                        .flatMap(new Func1<Setting, Observable<Setting>>() {
                            @Override
                            public Observable<Setting> call(Setting setting) {//当前设置ID不存在获取设置ID
                                // An id of zero or less means the setting has no server record
                                // yet, so the stored setting info is fetched to get one; otherwise
                                // the passed setting goes on unchanged.
                                if (setting == null || setting.id <= 0)
                                    return SettingActionModule.findSetInfo(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did);

                                return Observable.just(setting);
                            }
                        })
                        .flatMap(new Func1<Setting, Observable<BaseResponse>>() {
                            @Override
                            public Observable<BaseResponse> call(Setting setInfo) {
                                // Only the id comes from the setting resolved above. The three
                                // numbers always come from the outer setting argument, so a
                                // fetched record cannot replace what the user entered.
                                return SecuritySDK.upSosSetInfo(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did, setInfo.id, setting.sosnumber1, setting.sosnumber2, setting.sosnumber3);
                            }
                        })
                        .map(new Func1<BaseResponse, BaseResponse>() {
                            @Override
                            public BaseResponse call(BaseResponse baseResponse) {
                                // The local copy is written only when the server status is
                                // success, which keeps the local store in step with the server;
                                // the response passes through either way.
                                if (baseResponse.status == ResponseConfig.STATUS_SUCCESS)
                                    new SettingModule().insertOrUpdate(setting);

                                return baseResponse;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView){
                            @Override
                            public void onNext(BaseResponse response) {
                                super.onNext(response);
                                // Every response that reaches onNext is forwarded whatever its
                                // status, so the view also shows failure messages.
                                mView.onSettingUpdateCallback(response);
                            }
                        }));
    }
}
