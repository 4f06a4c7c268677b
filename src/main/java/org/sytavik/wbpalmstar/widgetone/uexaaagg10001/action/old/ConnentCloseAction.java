/*
 * Backs the screen that shows or changes a device's phone number and can cut the device's network
 * link. findDevicePhone joins the ids of the user's locally stored devices and asks the server for
 * their phone entries. It picks the entry matching the given device and passes it to the screen.
 * modifyPhoneOnSever sends a new number for the app's current device. deviceinLine sends a logout
 * command for the current device and closes the screen when the call ends, whatever the outcome.
 * The view is cast to ConnentCloseInternActivity for screen-specific callbacks, so those paths
 * need the action to be built with that activity.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.JxshEntry;
import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.DeviceModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.securitysdk.response.FindSelectionWifiResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.ConnentCloseInternActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConnentCloseAction extends BaseAction {
    public ConnentCloseAction(IBaseView mView) {
        super(mView);
    }

    //查看信息
    public void findDevicePhone(Device device){
        // The device is wrapped in a stream so that the local query and the server call inside
        // flatMap run on the io scheduler set below.
        registerSubscription("loadDevicePhone",
                Observable.just(device).flatMap(new Func1<Device, Observable<FindDevicePhoneByMoreResponse.DevicePhoneInfo>>() {
                    @Override
                    public Observable<FindDevicePhoneByMoreResponse.DevicePhoneInfo> call(final Device currentDevice) {
                        DeviceModule deviceModule = new DeviceModule();
                        // The device list comes from the local store, queried by the logged-in
                        // user's id, not from the server.
                        java.util.List<com.lanlerio.model.entity.Device> devices = deviceModule.queryByUid(mView.getApp().getUser_2().id);
                        LogUtils.i("devices.size="+devices.size());
                        // A comma follows each id, so ids A and B become "A,B,".
                        StringBuilder sb = new StringBuilder();
                        if (devices != null) {
                            for (Device deviceItem : devices) {
                                sb.append(deviceItem.did);
                                sb.append(",");
                            }
                        }
                        // The request sends the user's login name, the joined id list and the
                        // app's current device id; the match below uses the device passed in.
                        return SecuritySDK.findDevicePhoneByMore(mView.getApp().getUser_2().loginname, sb.toString(), mView.getApp().getCurrentDevice().did)
                                .map(new Func1<FindDevicePhoneByMoreResponse, FindDevicePhoneByMoreResponse.DevicePhoneInfo>() {
                                    @Override
                                    public FindDevicePhoneByMoreResponse.DevicePhoneInfo call(FindDevicePhoneByMoreResponse findDevicePhoneByMoreResponse) {

                                        // The returned entries are scanned in order, and the first
                                        // whose did equals the requested device's did is returned.
                                        // A non-success status, a null list or no match yields
                                        // null, which reaches setDevicePhone as null.
                                        if (findDevicePhoneByMoreResponse.status == ResponseConfig.STATUS_SUCCESS) {

                                            List<FindDevicePhoneByMoreResponse.DevicePhoneInfo> info = findDevicePhoneByMoreResponse.data;
                                            if (info != null) {
                                                for (int i = 0; i < info.size(); i++) {
                                                    if (currentDevice.did.equals(info.get(i).did)) {
                                                        return info.get(i);
                                                    }
                                                }
                                            }
                                        }

                                        return null;
                                    }
                                });
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<FindDevicePhoneByMoreResponse.DevicePhoneInfo>() {
                            @Override
                            public void onNext(FindDevicePhoneByMoreResponse.DevicePhoneInfo devicePhoneInfo) {
                                // The match, or null, is handed to the activity on the main
                                // thread.
                                super.onNext(devicePhoneInfo);
                                ((ConnentCloseInternActivity)mView).setDevicePhone(devicePhoneInfo);
                            }
                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                            }
                        }));
    }



    //修改号码
    public  void modifyPhoneOnSever(String phone){


        // DevicePhoneInfo is an inner class, so an enclosing response instance is created just to
        // hold the current device id and the new number.
        FindDevicePhoneByMoreResponse findDevicePhoneByMoreResponse =new   FindDevicePhoneByMoreResponse();
        FindDevicePhoneByMoreResponse.DevicePhoneInfo  devicePhoneInfo = findDevicePhoneByMoreResponse.new  DevicePhoneInfo();
        devicePhoneInfo.did=mView.getApp().getCurrentDevice().did;
        devicePhoneInfo.phone=phone;

        // The user only starts the stream; the request uses the holder's number and device id.
        // Both streams subscribe on io with no observeOn, so the subscriber's callbacks are not
        // moved to the main thread.
        registerSubscription("modifyPhoneAction", Observable.just(mView.getApp() .getUser_2()).flatMap(new Func1<User, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(User user) {
                return SecuritySDK.upDevicePhone(devicePhoneInfo.phone,devicePhoneInfo.did).map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse baseResponse) {
                        int s=baseResponse.status;
                        return baseResponse;
                    }
                }).subscribeOn(Schedulers.io());
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                    }
                }));
    }




    //断开设备网络
    public void deviceinLine() {
        // The loading state opened here is closed in both onNext and onError below, and each then
        // finishes the screen.
        mView.showLoadingMsg();
        // The logout command is built for the app's current device. The map returns an empty list
        // for any response code, so the list only signals that the call finished.
        SecuritySDK.sendCommand2(CMDUtils.isDeviceLineLogout(mView.getApp().getCurrentDevice().did)).map(new Func1<FindSelectionWifiResponse, List<JxshEntry>>() {
            @Override
            public List<JxshEntry> call(FindSelectionWifiResponse findSelectionWifiResponse) {
                ArrayList<JxshEntry> jxshEntries = new ArrayList<>();
                Log.e("isDeviceLineLogout", String.valueOf(findSelectionWifiResponse.code));
                // Only on CODE_SUCCESS is the toast shown and closeIntert(false) called on the
                // activity; other codes skip both and go straight to finishing the screen.
                if (findSelectionWifiResponse.code==ResponseConfig.CODE_SUCCESS){
                    ToastUtils.showShort("设备网络断开成功");
                    ((ConnentCloseInternActivity)mView).closeIntert(false);
                }
                return jxshEntries;

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<JxshEntry>>() {
                    @Override
                    public void onNext(List<JxshEntry> JxshEntry) {
                        super.onNext(JxshEntry);
                        mView.closeLoadingMsg();
                        mView.finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.closeLoadingMsg();
                        mView.finish();
                    }
                });




    }
}
