/*
 * Signs a user in with WeChat through one reactive chain: the OAuth code is exchanged for a token,
 * the WeChat profile is fetched and uploaded to the server, and the app login is then run and
 * parsed. Each stage passes its response to the next through flatMap. Network work runs on the IO
 * scheduler, and view callbacks run on the main thread. Results and failures reach the view only
 * through IWxEntryView callbacks. The login status and login name are written to shared
 * preferences along the way.
 */
package com.mirovan.guanailiao.wxapi;

import android.text.TextUtils;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.AccessWXResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.securitysdk.response.WxUserInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UserEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.wechat.WeChatOAuth;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.wechat.WxTokenExpireException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps no state of its own; every view call goes through mView, supplied to the base class in the
 * constructor.
 */
class WxEntryAction extends BaseAction<IWxEntryConstruct.IWxEntryView> implements IWxEntryConstruct.IWxEntryAction {

    WxEntryAction(IWxEntryConstruct.IWxEntryView view) {
        super(view);
    }


    @Override
    public void accessToken(String appId, String secret, String code) {
        // The chain does nothing until subscribe at the end; registering it under "accessToken"
        // hands the subscription to BaseAction under that key.
        registerSubscription("accessToken", WeChatOAuth.accessToken(appId, secret, code)
                .flatMap(new Func1<AccessWXResponse, Observable<WxUserInfoResponse>>() {
                    @Override
                    public Observable<WxUserInfoResponse> call(AccessWXResponse response) {
                        // Only access_token and openid are passed on from the token response; the
                        // rest of that response is dropped here.
                        return WeChatOAuth.getWxUserInfo(response.access_token, response.openid);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//在主线程
                .doOnNext(new Action1<WxUserInfoResponse>() {
                    @Override
                    public void call(WxUserInfoResponse response) {
                        LogUtils.i("--------------doOnNext111111111111----------------" + Thread.currentThread().getName());
                        //获取微信用户信息
                        if (TextUtils.isEmpty(response.unionid)) {
                            throw new SgThrowable("---------------微信登录信息获取失败-------------");
                        }
                        LogUtils.i("-------------微信用户信息获取成功--------------");
                        mView.onWxUserInfoLoaded(response);
                    }
                })
                .doOnNext(new Action1<WxUserInfoResponse>() {
                    @Override
                    public void call(WxUserInfoResponse response) {
                        LogUtils.i("--------------doOnNext2222222222222222----------------" + Thread.currentThread().getName());
                        //获取微信用户信息
                        if (TextUtils.isEmpty(response.unionid)) {
                            throw new SgThrowable("---------------微信登录信息获取失败-------------");
                        }
                        LogUtils.i("-------------微信用户信息获取成功--------------");
                        mView.onWxUserInfoLoaded(response);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<WxUserInfoResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(WxUserInfoResponse response) {
                        SpUtils spUtils = SpUtils.getDefault(mView.getContext());
                        // The tokens are read from preferences, not from the earlier token
                        // response, so they must already be stored there before this step runs.
                        String access_token = spUtils.getString("WX_ACCESS_TOKEN");
                        String refresh_token = spUtils.getString("WX_REFRESH_TOKEN");
                        LogUtils.i("---------------上传微信信息到服务器---------------");
                        return SecuritySDK.wx_addWxInfo(response.unionid, access_token, refresh_token,
                                response.sex,
                                response.nickname, AppConfig.DEFAULT_SIGN_FLAG);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<BaseResponse, Observable<UserLoginResponse>>() {
                    @Override
                    public Observable<UserLoginResponse> call(BaseResponse response) {
                        // Any status other than success becomes an error carrying the server
                        // message, which skips login and goes straight to onError.
                        if (response.status != ResponseConfig.STATUS_SUCCESS) {
                            LogUtils.w("---------------添加微信信息失败---------------");
                            throw new SgThrowable(response.message);
                        }

                        LogUtils.i("------------微信上传头像--------------");
                        // The head image event uses the URL stored under WX_HEADIMGURL together
                        // with the app's current user.
                        UserEvent.sendWxHeadImgUploadEvent(mView.getApp().getUser_2(), SpUtils.getDefault(mView.getContext()).getString("WX_HEADIMGURL"));

                        LogUtils.i("---------------微信登录---------------");
                        return LoginActionModule.wx_userLogin(mView);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<UserLoginResponse>() {
                    @Override
                    public void call(UserLoginResponse response) {
                        LogUtils.i("--------------doOnNext33333333333333333----------------" + Thread.currentThread().getName());

                        SpUtils spUtils = SpUtils.getDefault(mView.getContext());

                        // The raw status is stored before any branching, so it is saved even when
                        // the filter below later drops the response.
                        spUtils.putInt("LOGIN_STATUS", response.status);//登录状态记录

                        if (response.status == ResponseConfig.STATUS_LOGIN_BANED) {//禁止登录
                            LogUtils.i("-------------禁止登录-----------------");
                            mView.onLoginBanned(response.versionMessage, response.version);
                        } else if (response.status != ResponseConfig.STATUS_SUCCESS && response.status != ResponseConfig.STATUS_LOGIN_TO_BIND && response.status != 6) {
                            LogUtils.i("---------------不是一个授权的微信登录--------------");
                            mView.onWeChatLogined(false);
                        } else if (response.status == ResponseConfig.STATUS_SUCCESS || response.status == ResponseConfig.STATUS_LOGIN_TO_BIND) {
                            LogUtils.i("-------------登录成功------------");
                            //保存登录请求字段
                            spUtils.putString("WX_LOGIN_NAME", response.data.get(0).loginname);
                        } else {//登录失败
                            LogUtils.w("----------登录失败-----------" + response.message);
                            mView.getApp().setUser(null);
                            spUtils.putString("WX_LOGIN_NAME", null);
                        }
                    }
                })
                .filter(new Func1<UserLoginResponse, Boolean>() {
                    @Override
                    public Boolean call(UserLoginResponse response) {
                        //只放行可继续登录的状态
                        return response.status == ResponseConfig.STATUS_SUCCESS || response.status == ResponseConfig.STATUS_LOGIN_TO_BIND || response.status == 6;
                    }
                })
                .observeOn(Schedulers.io())
                .map(LoginActionModule.getParseUserLoginResponse(mView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserLoginResponse>() {
                    @Override
                    public void onNext(UserLoginResponse response) {
                        super.onNext(response);
                        LogUtils.i("------------微信登陆成功-------------");
                        // When both version and versionMessage are non-empty, the view shows an
                        // update prompt instead of getting the login-finished callback.
                        if (!TextUtils.isEmpty(response.version) && !TextUtils.isEmpty(response.versionMessage)) {
                            mView.showUpdateDialog(response.versionMessage, response.version);
                        } else {
                            mView.onWeChatLogined(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.e("-----------访问微信失败------------");
                        // An expired token only changes the log output; the view gets the same
                        // failure call as for any other error.
                        if (e instanceof WxTokenExpireException) {
                            LogUtils.e("-----------微信Token失效------------");
                        }
                        mView.onWeChatLoginFailed();
                    }
                })
        );
    }

}
