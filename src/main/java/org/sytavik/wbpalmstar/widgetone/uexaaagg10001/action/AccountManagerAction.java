/*
 * Lets the account-manager fragment change one device entry's status on the server. allow sends
 * status 2 and refuse sends status 3 through SecuritySDK.new_upUserDeviceStatus, using the entry's
 * user_id and did. The loading message is shown before the request is made. The server message is
 * shown for every response, and modifySuccessed is called only on STATUS_SUCCESS, with the same
 * info object.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.AccountManagerFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountManagerAction extends BaseAction<AccountManagerFragment> {

    public AccountManagerAction(AccountManagerFragment view) {
        super(view);
    }

    public void allow(UserDeviceInfo info) {
        modifyAction(info, (byte) 2);
    }

    public void refuse(UserDeviceInfo info) {
        modifyAction(info, (byte) 3);
    }


    private void modifyAction(UserDeviceInfo info, byte status) {

        mView.showLoadingMsg();

        // Both allow and refuse register under the single key "modifyAction". The request runs on
        // the io scheduler and its result is handled on the main thread, where the fragment is
        // updated.
        registerSubscription("modifyAction", SecuritySDK.new_upUserDeviceStatus(info.user_id, info.did, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mView.showShortMessage(response.message);
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.modifySuccessed(info);
                        }
                    }
                }));
    }

}
