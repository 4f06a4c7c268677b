package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.nightmode;

import com.lanlerio.aqsh.ui.switchs.ISwitchsConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceSwitch;
import com.lanlerio.model.module.DeviceSwitchModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindDeviceSwitchResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Reads and writes device switch settings for the night-mode screen. Results reach the view on the
 * main thread.
 */
public class NightModeAction extends BaseAction<INightModeConstruct.INightModeView> implements INightModeConstruct.INightModeAction {

    NightModeAction(INightModeConstruct.INightModeView view) {
        super(view);
    }

    /**
     * The payload lists every switch as "id-state," with 1 for open and 0 for closed, then appends
     * night mode as id 10. For example, switch 8 open and switch 3 closed with type "1" give
     * "8-1,3-0,10-1,". An empty list sends only "10-1,".
     */
    public void upDeviceSwitch(final String type, List<ISwitchsConstruct.Switchs> data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            sb.append(data.get(i).id).append("-").append(data.get(i).open ? 1 : 0).append(",");
        }

        sb.append("10").append("-").append(type).append(",");

        mView.showLoadingMsg(R.string.toggle_settings_saving);
        registerSubscription("updateDeviceSwitch", SecuritySDK.updateDeviceSwitch(mView.getApp().getCurrentDevice()
                .didId, mView.getApp().getCurrentDevice().did, sb.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mView.closeLoadingMsg();
                    }
                })
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mView.showShortMessage(response.message);
                        // Only status 1 counts as saved. The server message is shown whichever way
                        // it went.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.onSetSuccess();
                        } else {
                            mView.onSetFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error is reported as a failed save, so the view can undo the
                        // toggle.
                        mView.onSetFail();
                    }

                })
        );
    }

    public void findDeviceSwitch(final Device device) {
        mView.showLoadingMsg(R.string.sending);
        registerSubscription("findSwitchs", SecuritySDK.findDeviceSwitch(device.didId, device
                .did).map(new Func1<FindDeviceSwitchResponse, List<DeviceSwitch>>() {
            @Override
            public List<DeviceSwitch> call(FindDeviceSwitchResponse response) {
                // Any other status gives null, which the view treats as no switches loaded.
                if (response.status == ResponseConfig.STATUS_SUCCESS) {
                    List<FindDeviceSwitchResponse.DeviceSwitchInfo> data = response
                            .getData();
                    // Copies only did, type and status from each entry.
                    List<DeviceSwitch> result = new ArrayList<DeviceSwitch>(data.size());

                    new DeviceSwitchModule();

                    for (FindDeviceSwitchResponse.DeviceSwitchInfo info : data) {
                        DeviceSwitch deviceSwitch = new DeviceSwitch();
                        deviceSwitch.did = info.getDid();
                        deviceSwitch.type = info.getType();
                        deviceSwitch.status = info.getStatus();

                        result.add(deviceSwitch);
                    }
                    return result;
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
            @Override
            public void call() {
                mView.closeLoadingMsg();
            }
        }).subscribe(new BaseSubscriber<List<DeviceSwitch>>() {
            @Override
            public void onNext(List<DeviceSwitch> deviceSwitchs) {
                super.onNext(deviceSwitchs);
                mView.onDeviceSwitchsLoaded(deviceSwitchs);
                // Night mode shows as on unless the device reports a type-10 entry. If that entry
                // appears more than once, the last one decides.
                mView.onDeviceNightStatus(DeviceSwitch.OPEN);
                if (deviceSwitchs != null) {
                    for (DeviceSwitch deviceSwitch : deviceSwitchs) {
                        // 夜间模式
                        if (deviceSwitch.type == 10) {
                            mView.onDeviceNightStatus(deviceSwitch.status);
                        }
                    }
                }
            }
        }));
    }
}
