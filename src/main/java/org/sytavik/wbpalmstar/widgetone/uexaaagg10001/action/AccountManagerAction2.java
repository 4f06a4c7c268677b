/*
 * Does the same allow or refuse status change for any IAccountManagerView, and also updates the
 * local database. On STATUS_SUCCESS the map step sets the entry's status and saves it twice with
 * UserDeviceInfoModule.insertOrUpdate: once as it is, and once with currentUserId set to -1. On
 * the main thread the loading message is closed on both success and error. On success the view
 * gets modifySuccessed and an authorization-change event is posted.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.model.module.UserDeviceInfoModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.AuthorInfoChangeEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAccountManagerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountManagerAction2 extends BaseAction<IAccountManagerView> {

    public AccountManagerAction2(IAccountManagerView view) {
        super(view);
    }

    public void allow(UserDeviceInfo info) {
        modifyAction(info, (byte) 2);
    }

    public void refuse(UserDeviceInfo info) {
        modifyAction(info, (byte) 3);
    }


    private void modifyAction(UserDeviceInfo udi, byte status) {
        // info is the same object the caller passed, so the status and currentUserId changes made
        // in map are visible to the caller and to modifySuccessed.
        UserDeviceInfo info = udi;
        mView.showLoadingMsg();

        registerSubscription("modifyAction",
                SecuritySDK.new_upUserDeviceStatus(info.user_id, info.did, status)
                .map(new Func1<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse call(BaseResponse response) {
                        // A response without STATUS_SUCCESS passes through unchanged; neither the
                        // database nor the object is touched.
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            //更新数据库
                            info.status = status;
                            UserDeviceInfoModule userDeviceInfoModule = new UserDeviceInfoModule();
                            userDeviceInfoModule.insertOrUpdate(info);
                            // After this line the object keeps currentUserId -1, and that value is
                            // what modifySuccessed receives, not the value it came in with.
                            info.currentUserId = (long) -1;
                            userDeviceInfoModule.insertOrUpdate(info);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // The loading message is closed before the server message is shown, for
                        // every response whatever its status.
                        mView.closeLoadingMsg();
                        mView.showShortMessage(response.message);
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.modifySuccessed(info);

                            //发送授权信息变更
                            AuthorInfoChangeEvent.sendAuthorChanged(3, -1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error only the loading message is closed; no message is shown and the
                        // view is not told.
                        mView.closeLoadingMsg();
                    }
                }));
    }

}
