/*
 * Loads the current user's device list and passes only the entries with status 1 to the view. The
 * SDK call and the filtering run on an IO thread, and the result is delivered on the main thread
 * through updateUserDeviceInfo. An error anywhere in the chain delivers null instead. The
 * subscription is registered under the key "refreshDeviceStatus".
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind;

import com.lanlerio.model.entity.User;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.securitysdk.response.FindUserDeviceInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BindDeviceStatusAction extends BaseAction<IBindDeviceConstruct.IBindDeviceStatusView> implements IBindDeviceConstruct.IBindDeviceStatusAction {

    public BindDeviceStatusAction(IBindDeviceConstruct.IBindDeviceStatusView view) {
        super(view);
    }

    @Override
    public void refreshDeviceStatus() {
        // The user is read on the calling thread when just() is built, before subscribeOn takes
        // effect; only the SDK call and the map run on the IO scheduler.
        registerSubscription("refreshDeviceStatus", Observable.just(mView.getApp().getUser_2())

                .flatMap(new Func1<User, Observable<FindUserDeviceInfoResponse>>() {
                    @Override
                    public Observable<FindUserDeviceInfoResponse> call(User user) {
                        return SecuritySDK.new_findUserDeviceInfo(user.id, user.loginname, (byte) 2);
                    }
                })
                .map(new Func1<FindUserDeviceInfoResponse, List<UserDeviceInfo>>() {
                         @Override
                         public List<UserDeviceInfo> call(FindUserDeviceInfoResponse response) {
                             // 只保留 status 为 1 的设备
                             List<UserDeviceInfo> list = new ArrayList<>(response.data.size());
                             for (UserDeviceInfo vo: response.data) {
                                 if (vo.status == 1) {
                                     list.add(vo);
                                 }
                             }
                             return list;
                         }
                     }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<UserDeviceInfo>>() {
                    @Override
                    public void onNext(List<UserDeviceInfo> list) {
                        super.onNext(list);
                        // An empty list here means the user has no device with status 1.
                        mView.updateUserDeviceInfo(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Null tells the view the load failed, as opposed to an empty list.
                        mView.updateUserDeviceInfo(null);
                    }
                })

        );
    }

}
