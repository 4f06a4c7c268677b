/*
 * Loads and saves a device's feature switches. loadSwitchs reads the local store, while
 * findSwitchs fetches from the server and caches each record locally; both hand the resulting list
 * to the view. upSwitchs sends the push switch first and the other switches only after that
 * succeeds, then copies a successful result into the local store through pickSwitch. All work runs
 * on an IO thread and results arrive on the main thread.
 */
package com.lanlerio.aqsh.ui.switchs;

import com.lanlerio.aqsh.ui.setting.BaseSettingAction;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DeviceSwitch;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.module.DeviceSwitchModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindDeviceSwitchResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SwitchAction extends BaseSettingAction<ISwitchsConstruct.ISwitchsView> implements ISwitchsConstruct.ISwitchsAction{
    public SwitchAction(ISwitchsConstruct.ISwitchsView view) {
        super(view);
    }

    @Override
    public void loadSwitchs(Device device) {
        registerSubscription("loadSwitchs", Observable.just(device)
                .map(new Func1<Device, List<DeviceSwitch>>() {
                    @Override
                    public List<DeviceSwitch> call(Device device) {
                        // Runs on the IO thread because of subscribeOn below; the query is keyed
                        // by the device did only.
                        return new DeviceSwitchModule().queryListByDid(device.did);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<DeviceSwitch>>(){
                    @Override
                    public void onNext(List<DeviceSwitch> list) {
                        super.onNext(list);
                        mView.onDeviceSwitchsLoaded(list);
                    }
                }));
    }

    @Override
    public void findSwitchs(Device device) {
        registerSubscription("findSwitchs", SecuritySDK.findDeviceSwitch(device.didId, device.did)
                .map(new Func1<FindDeviceSwitchResponse, List<DeviceSwitch>>() {
                    @Override
                    public List<DeviceSwitch> call(FindDeviceSwitchResponse response) {
                        // Each server record is upserted locally as it is converted, so the cache
                        // matches the server copy. A two-item response gives the view a two-item
                        // list in server order.
                        if (response.status == ResponseConfig.STATUS_SUCCESS){
                            List<FindDeviceSwitchResponse.DeviceSwitchInfo> infos = response.getData();
                            List<DeviceSwitch> list = new ArrayList<>(infos.size());

                            DeviceSwitchModule module = new DeviceSwitchModule();

                            DeviceSwitch deviceSwitch;
                            for (FindDeviceSwitchResponse.DeviceSwitchInfo info : infos) {
                                deviceSwitch = new DeviceSwitch();
                                deviceSwitch.did = info.getDid();
                                deviceSwitch.type = info.getType();
                                deviceSwitch.status = info.getStatus();

                                module.insertOrUpdate(deviceSwitch);

                                list.add(deviceSwitch);

                            }

                            return list;
                        }

                        // On a non-success status nothing is cached and null is passed to
                        // onDeviceSwitchsLoaded, so the view must accept a null list.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<DeviceSwitch>>(){
                    @Override
                    public void onNext(List<DeviceSwitch> list) {
                        super.onNext(list);

                        mView.onDeviceSwitchsLoaded(list);
                    }
                }));
    }

    @Override
    public void upSwitchs(final Device device, final List<ISwitchsConstruct.Switchs> switchs, final Setting setting, final int nightModeStutas) {
        registerSubscription("upSwitchs", Observable.just(device)
                .flatMap(new Func1<Device, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(final Device device) {
                        // Encodes each row with a non-zero id as id-state followed by a comma. For
                        // rows (3, open), (5, closed), (0, open) the text becomes 3-1,5-0, and
                        // openStatus becomes true; the trailing comma is kept.
                        final StringBuilder stringBuilder = new StringBuilder();
                        boolean openStatus = false;
                        for (ISwitchsConstruct.Switchs item : switchs) {
                            if (item.id != 0) {
                                stringBuilder.append(item.id)
                                        .append('-')
                                        .append(item.open ? 1 : 0)
                                        .append(',');
                            }else {
                                // A row with id 0 is not encoded; its state becomes the push flag,
                                // and if there are several such rows the last one wins.
                                openStatus = item.open;
                            }
                        }

                        //夜间模式
                        if (DeviceConfigUtils.hasNightMode(device)) {
                            // Type 10 carries the night mode value as given, so a value of 1 turns
                            // the example above into 3-1,5-0,10-1,. It is sent to the server but
                            // never stored locally below.
                            stringBuilder.append("10-").append(nightModeStutas).append(",");
                        }

                        // A missing setting sends -1 as the setting id. The push call uses the
                        // app's current device, while the switch upload uses the device argument.
                        return SecuritySDK.upPushSetting(setting != null ? setting.id : -1L, mView.getApp().getCurrentDevice().did, mView.getApp().getCurrentDevice().didId, openStatus)
                                .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                                    @Override
                                    public Observable<BaseResponse> call(BaseResponse baseResponse) {
                                        //上传其他功能设置
                                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS && DeviceConfigUtils.hasOtherSwitchs(device))
                                            return SecuritySDK.updateDeviceSwitch(device.didId, device.did, stringBuilder.toString());

                                        return Observable.just(baseResponse);
                                    }
                                });
                    }
                })
                .map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse baseResponse) {
                        // Success here comes from the switch upload, or from the push update when
                        // no upload was made.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS){//更新本地数据库其他功能设置
                            DeviceSwitchModule module = new DeviceSwitchModule();

                            // The stored list is read once and then searched for each row, instead
                            // of querying once per switch.
                            List<DeviceSwitch> deviceSwitchList = module.queryListByDid(device.did);

                            //逐个存储
                            DeviceSwitch deviceSwitch;

                            for (ISwitchsConstruct.Switchs item : switchs) {
                                // The id 0 row was sent only to the push setting, so it has no
                                // local switch record.
                                if (item.id != 0){//主开关已更新
                                    deviceSwitch = pickSwitch(deviceSwitchList, device, item);
                                    module.insertOrUpdate(deviceSwitch);
                                }
                            }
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
                        // The server message is shown for every delivered response.
                        mView.showShortMessage(response.message);
                    }
                }));
    }

    /**
     * Returns the first stored record whose type equals the row id. If the list is null, empty or
     * has no match, it returns a new record for this device and type. Either way its status is set
     * to 1 for open and 0 for closed, so the caller can upsert it directly.
     */
    private DeviceSwitch pickSwitch(List<DeviceSwitch> deviceSwitchList, Device device, ISwitchsConstruct.Switchs switchs){
        DeviceSwitch deviceSwitch = null;
        if (deviceSwitchList != null && !deviceSwitchList.isEmpty()) {
            for (DeviceSwitch item : deviceSwitchList) {
                if (item.type == switchs.id) {
                    deviceSwitch = item;
                    break;
                }
            }
        }

        if (deviceSwitch == null) {
            deviceSwitch = new DeviceSwitch();
            deviceSwitch.did = device.did;
            deviceSwitch.type = switchs.id;
        }

        deviceSwitch.status = switchs.open ? 1 : 0;

        return deviceSwitch;
    }
}
