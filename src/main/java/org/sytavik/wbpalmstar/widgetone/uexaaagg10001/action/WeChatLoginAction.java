/*
 * Checks whether the given WeChat tokens yield a usable user profile and reports a boolean to the
 * view. It fetches the user info through WeChatOAuth.getWxUserInfoSafely on the io thread and
 * handles the result on the main thread. A response with a non-empty unionid counts as success. A
 * response with a null or empty unionid, or any error, reports false, so the view sees a single
 * failure path.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;

import com.lanlerio.securitysdk.response.WxUserInfoResponse;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.wechat.WeChatOAuth;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWeChatLoginConstruct;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeChatLoginAction extends BaseAction<IWeChatLoginConstruct.IWeChatLoginView> implements IWeChatLoginConstruct.IWeChatLoginAction {
    public WeChatLoginAction(IWeChatLoginConstruct.IWeChatLoginView view) {
        super(view);
    }

    @Override
    public void loadWxUserInfo(String accessToken, String refreshToken, String openId, String appId) {
        // The arguments are passed as access token, openId, refresh token, which is not the order
        // this method receives them.
        registerSubscription("loadWxUserInfo", WeChatOAuth.getWxUserInfoSafely(accessToken, openId, refreshToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<WxUserInfoResponse>() {

                            @Override
                            public void onNext(WxUserInfoResponse weChatUserInfo) {
                                super.onNext(weChatUserInfo);

                                // TextUtils.isEmpty treats both null and "" as empty, so either
                                // value leads to onLoadWxUserInfo(false).
                                if (!TextUtils.isEmpty(weChatUserInfo.unionid)){
                                    LogUtils.i("---------微信登录成功----------");
                                    mView.onLoadWxUserInfo(true);
                                } else {
                                    LogUtils.i("---------微信登录失败----------");
                                    mView.onLoadWxUserInfo(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors end in the same false callback as an empty unionid, after
                                // the base subscriber's error handling.
                                super.onError(e);
                                LogUtils.i("---------微信登录失败----------"+e.getMessage());
                                mView.onLoadWxUserInfo(false);
                            }
                        })
        );
    }
}
