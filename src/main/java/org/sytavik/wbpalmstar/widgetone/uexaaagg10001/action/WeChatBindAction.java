/*
 * Unbinds the WeChat account from a user by calling wx_delWxUserInfo with the user's login name,
 * id and the supplied code. The call runs on the io thread and its result is handled on the main
 * thread. On a success status, the push service is unsubscribed first and then the view is told
 * via unbindSuccess. Any other status logs the server message and shows a fixed localized failure
 * string.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWeChatBindConstruct;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeChatBindAction extends BaseAction<IWeChatBindConstruct.IWeChatBindView> implements IWeChatBindConstruct.IWeChatBindAction {
    public WeChatBindAction(IWeChatBindConstruct.IWeChatBindView view) {
        super(view);
    }

    @Override
    public void unBindAccount(User user, String mCode) {

        LogUtils.i("------------解绑账号-------------");
        // The request runs on the io thread; the response is delivered on the main thread, where
        // the view may be touched.
        registerSubscription("unBindAccount", SecuritySDK.wx_delWxUserInfo(user.loginname, user.id, mCode, AppConfig.DEFAULT_SIGN_FLAG)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                            @Override
                            public void onNext(BaseResponse addFriendResponse) {
                                super.onNext(addFriendResponse);
                                if (addFriendResponse.status == ResponseConfig.STATUS_SUCCESS) {

                                    LogUtils.i("------------解绑推送-------------");
                                    // Push unsubscription happens before unbindSuccess, so it has
                                    // started before the view reacts to the unbind.
                                    NotifyReceiver.sendUnSubscribePushService(mView.getContext());

                                    LogUtils.i("-------------解绑微信账号成功-----------------");
                                    mView.unbindSuccess();
                                } else {
                                    LogUtils.i("-------------解绑微信账号失败-----------------" + addFriendResponse.message);
                                    // The user sees the fixed unbind_failed string; the server's
                                    // own message only goes to the log.
                                    mView.showShortMessage(R.string.unbind_failed);
                                }
                            }
                        }));
    }
}
