package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.AlarmInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePhone;
import com.lanlerio.model.module.AlarmInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FindAlarmInfoResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneResponse;
import com.lanlerio.securitysdk.response.FindDeviceSwitchResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.HomeOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IHomeFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IHomeView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 新版首页：位置、地址、未读消息、首页数据与解绑沿用旧版首页的 HomeOldAction，
 * 这里只有新版首页另外要的告警提醒与黑昼模式查询
 */
public class HomeFragmentAction extends HomeOldAction<IHomeFragment> {

    public HomeFragmentAction(IHomeFragment view) {
        super(view);
    }

    /**
     * 设备变更后的重置由旧版首页 Activity 处理，新版首页自己监听设备变化
     */
    @Override
    public void onCreate() {
    }

    /**
     * 比本地最新一条更新的告警数显示在首页的提醒点上
     */
    public void findAlarmInfo() {
        registerSubscription("findNewMsg", Observable.just(mView.getApp().getCurrentDevice())
                .flatMap(new Func1<Device, Observable<FindAlarmInfoResponse>>() {
                    @Override
                    public Observable<FindAlarmInfoResponse> call(Device device) {
                        List<AlarmInfo> list = new AlarmInfoModule().queryNewListPageByDid(device.did, (byte) 1, 0L);
                        long id = list.isEmpty() ? -1 : list.get(0).id;
                        return SecuritySDK.findAlarmInfo(device.getDid(), device.getDidId(), 3, (byte) 100, id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FindAlarmInfoResponse>() {
                    @Override
                    public void onNext(FindAlarmInfoResponse entity) {
                        super.onNext(entity);
                        if (mView.getRxActivity() instanceof IHomeView) {
                            ((IHomeView) mView.getRxActivity()).showAlarmInfoDot(entity.data == null ? 0 : entity.data.size());
                        }
                    }
                }));
    }

    public void stopQueryAction() {
        unRegisterSubscription("findNewMsg");
    }

    /**
     * 先清空再查询设备号码，然后查询黑昼模式开关（type 10，设备未报告时视为打开）
     */
    public void findDevicePhone() {
        mView.getDevicePhone("");
        registerSubscription("findDevicePhone", SecuritySDK.findDevicePhone(mView.getApp().getUser_2().loginname, mView.getApp().getCurrentDevice().did)
                .map(new Func1<FindDevicePhoneResponse, DevicePhone>() {
                    @Override
                    public DevicePhone call(FindDevicePhoneResponse response) {
                        if (response.status == ResponseConfig.STATUS_SUCCESS && response.data != null && !response.data.isEmpty()) {
                            return response.data.get(0);
                        }
                        return new DevicePhone();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DevicePhone>() {
                    @Override
                    public void onNext(DevicePhone devicePhone) {
                        super.onNext(devicePhone);
                        mView.getDevicePhone(devicePhone.phone);
                        findDeviceNightModeSwitch();
                    }
                }));
    }

    private void findDeviceNightModeSwitch() {
        registerSubscription("findDeviceNightModeSwitch", SecuritySDK.findDeviceSwitch(mView.getApp().getCurrentDevice().didId, mView.getApp().getCurrentDevice().did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<FindDeviceSwitchResponse>(mView) {
                    @Override
                    public void onNext(FindDeviceSwitchResponse response) {
                        super.onNext(response);
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            int status = 1;
                            for (FindDeviceSwitchResponse.DeviceSwitchInfo info : response.getData()) {
                                if (info.getType() == 10) {
                                    status = info.getStatus();
                                }
                            }
                            mView.onNightModeStatus(status);
                        }
                    }
                }));
    }
}
