/*
 * Loads and saves the do-not-disturb time slots of the app's current device. On creation two
 * queries fetch the Setting; each passes it through SettingActionModule's persistent function and
 * gives it to the view's updateSettingUI on the main thread. updateDnd first sends a command to
 * the device, then uploads the same slots only if that command succeeded, and after a successful
 * upload copies the new values into the existing Setting and stores it. Each chain is registered
 * by name with the base action, and its network and storage work runs on the io scheduler.
 */
package com.lanlerio.aqsh.ui.dnd;

import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.module.SettingModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SettingActionModule;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DndAction extends BaseAction<IDndView> {

    public DndAction(IDndView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both loads deliver to updateSettingUI, so whichever result arrives last decides what the
        // screen shows.
        loadSettingInfo();
        findSettingInfo();
    }

    private void loadSettingInfo() {
        registerSubscription("loadSettingInfo", SettingActionModule.loadSetInfo(mView.getApp().getCurrentDevice().did)
                .map(SettingActionModule.persistentFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Setting>() {
                    @Override
                    public void onNext(Setting setting) {
                        super.onNext(setting);
                        mView.updateSettingUI(setting);
                    }
                }));
    }

    private void findSettingInfo() {
        Device device = mView.getApp().getCurrentDevice();
        registerSubscription("findSettingInfo", SettingActionModule.findSetInfo(device.didId, device.did)
                .map(SettingActionModule.persistentFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Setting>() {
                    @Override
                    public void onNext(Setting setting) {
                        super.onNext(setting);
                        mView.updateSettingUI(setting);
                    }
                }));
    }

    public void updateDnd(final Setting setting, final Setting newSetting) {

        mView.showLoadingMsg(R.string.command_sending);
        // A slot whose open flag is off is sent as DEFAULT_TIME_SLOT rather than its stored value,
        // and the upload below uses the same rule.
        registerSubscription("saveClassMode", SecuritySDK.sendCommand(CMDUtils.getUpClassModeCmd(mView.getApp().getCurrentDevice().did,
                newSetting.dnd1open ? newSetting.dnd1 : Setting.DEFAULT_TIME_SLOT,
                newSetting.dnd2open ? newSetting.dnd2 : Setting.DEFAULT_TIME_SLOT,
                newSetting.dnd3open ? newSetting.dnd3 : Setting.DEFAULT_TIME_SLOT))
                .map(new CommandNetWorkMap<>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseCmdResponse response) {
                        // Throwing ends the chain with an error, so a rejected command skips the
                        // upload, the local save and onNext.
                        if (response.code != ResponseConfig.CODE_SUCCESS) {
                            throw new RuntimeException();
                        }
                        return SecuritySDK.upClassModeInfo(
                                setting != null ? setting.id : -1L,
                                mView.getApp().getCurrentDevice().did,
                                mView.getApp().getCurrentDevice().didId,
                                newSetting.dnd1open ? newSetting.dnd1 : Setting.DEFAULT_TIME_SLOT,
                                newSetting.dnd2open ? newSetting.dnd2 : Setting.DEFAULT_TIME_SLOT,
                                newSetting.dnd3open ? newSetting.dnd3 : Setting.DEFAULT_TIME_SLOT);
                    }
                })
                .map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse baseResponse) {
                        // The raw slot values and open flags are copied, so a closed slot keeps
                        // its time locally while the server holds the default. Without an existing
                        // Setting nothing is stored.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS && setting != null) {
                            setting.dnd1 = newSetting.dnd1;
                            setting.dnd2 = newSetting.dnd2;
                            setting.dnd3 = newSetting.dnd3;

                            setting.dnd1open = newSetting.dnd1open;
                            setting.dnd2open = newSetting.dnd2open;
                            setting.dnd3open = newSetting.dnd3open;

                            SettingModule module = new SettingModule();
                            module.insertOrUpdate(setting);
                        }
                        return baseResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // The server's message is shown whatever the status, and the UI refreshes
                        // only on success.
                        mView.showShortMessage(response.message);
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.updateSettingUI(setting != null ? setting : newSetting);
                        }
                    }
                }));
    }
}
