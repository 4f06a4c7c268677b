/*
 * Runs the account step of a WeChat bind. It checks whether an entered account is registered,
 * sends an SMS code when needed, then binds the account to the WeChat union id kept in preferences
 * and logs in. Each method builds an RxJava chain: network calls run on io threads, view callbacks
 * run on the main thread, and the Subscription is registered with BaseAction under a fixed key.
 * checkLoginName reports through mView.checkLoginCallback with a status code the view interprets;
 * bindWeChatAccount reports through failure, login-success and device-binding view methods or the
 * app's login-timeout handler.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.User;
import com.lanlerio.model.module.UserModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.PushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.NotifyReceiver;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWeChatBind2Construct;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WeChatBind2Action extends BaseAction<IWeChatBind2Construct.IWeChatBind2View> implements IWeChatBind2Construct.IWeChatBind2Action {

    public WeChatBind2Action(IWeChatBind2Construct.IWeChatBind2View mView) {
        super(mView);
    }

    @Override
    public void checkLoginName(final String account) {
        // Status routing, traced: 1 gives callback(true, 1) and stops at the filter. 2 with a
        // valid phone and the image-check flag set gives callback(true, 1001) and stops. 2 with an
        // invalid phone gives callback(false, 2). 2 with a valid phone and the flag off gets no
        // callback yet and goes on to send an SMS. Any other status gives callback(false, status).
        Subscription subscription = SecuritySDK.wx_checkLoginname(account, AppConfig.DEFAULT_SIGN_FLAG)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse>() {//判断是否是已经注册的用户
                    @Override
                    public void call(BaseResponse baseResponse) {
                        LogUtils.i("------------------" + baseResponse.status);
                        if (baseResponse.status == 1) {
                            mView.checkLoginCallback(account, true, baseResponse.status);
                        }
                    }
                }).doOnNext(new Action1<BaseResponse>() {//判断是否需要验证，或者是否为正确的格式
                    @Override
                    public void call(BaseResponse baseResponse) {

                        // IMG_CHECK_CODE is read from default preferences, defaulting to false,
                        // here and again in the filter below.
                        boolean img_check_code = SpUtils.getDefault(mView.getContext()).getBoolean("IMG_CHECK_CODE",false);
                        // A valid phone with the flag off matches neither branch on purpose: that
                        // case gets its callback only after the SMS send below.
                        if (baseResponse.status == 2) {
                            if(img_check_code && StringUtils.verifyVerifyCodePhone(account)/*如果为正确的中国地区格式手机号*/){
                                LogUtils.i("-------------是未注册的用户，且当前不能发送短信验证码------------");
                                //这里就此结束流程，改写 status = 1001，“图片验证码”输入界面 onNext中判断
                                mView.checkLoginCallback(account,true,1001);
                            }else if(!StringUtils.verifyVerifyCodePhone(account)){//如果非中国地区的手机号格式
                                LogUtils.i("-------------是未注册的用户，格式不正确------------");
                                mView.checkLoginCallback(account,false,baseResponse.status);
                            }
                        } else if (baseResponse.status != 1) {
                            mView.checkLoginCallback(account, false, baseResponse.status);
                        }
                    }
                }).filter(new Func1<BaseResponse, Boolean>() {
                    @Override
                    public Boolean call(BaseResponse response) {
                        boolean img_check_code = SpUtils.getDefault(mView.getContext()).getBoolean("IMG_CHECK_CODE",false);
                        // Only an unregistered, correctly formatted phone with image check off
                        // gets past here; every other case has already been answered in the
                        // doOnNext steps above.
                        return response.status == 2 && StringUtils.verifyVerifyCodePhone(account)/*如果为正确的中国地区格式手机号*/ && !img_check_code/*“图片验证码”界面走到这里，不再走发送短信验证码，只走图片验证码判断*/;
                    }
                }).observeOn(Schedulers.io())
                .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseResponse baseResponse) {
                        // Swaps the check response for the send-code response, so onNext below
                        // sees the SMS result, not the login-name status.
                        return SecuritySDK.sendVerCode(account, (byte) 2, 227);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        LogUtils.i("------------------" + baseResponse.status);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {//验证码已经发送成功;
                            LogUtils.i("----------------发送验证码成功--------------");
                            // A sent code is reported with status 2, the same code as an
                            // unregistered account in the check step.
                            mView.checkLoginCallback(account, true, 2);
                        } else {
                            LogUtils.i("----------------发送验证码失败--------------");
                            mView.showShortMessage(baseResponse.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any error from the check or the send is reported to the view as a failed
                        // check with status -1.
                        mView.checkLoginCallback(account, false, -1);
                    }
                });
        registerSubscription("bindAccount", subscription);
    }

    @Override
    public void bindWeChatAccount(final int accountType, final String account) {
        // Wrapping the account in Observable.just defers the local lookup and bind call into the
        // chain, so subscribeOn below runs them on an io thread.
        Subscription subscription = Observable.just(account).flatMap(new Func1<String, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(String s) {
                final SpUtils spUtils = SpUtils.getDefault(mView.getContext());
                final UserModule module = new UserModule();
                // If a local user with this login name exists, its id is sent to the server;
                // otherwise 0 is sent.
                final User user = module.queryByLoginname(s);

                // The union id is whatever WX_UNIONID holds in default preferences when the bind
                // runs.
                return SecuritySDK.wx_addWxUserInfo(spUtils.getString("WX_UNIONID"),account, 227, "2.1.1",
                        "aaagg11063", accountType/*账号类型*/, user != null ? user.id : 0L,/*自己已经注册过账号时候才传*/
                        null,
                        null,
                        AppConfig.DEFAULT_SIGN_FLAG, null);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // On a non-success status the view gets onBindAccountFailed and the filter
                        // below drops the response, so no login is tried; on success the account
                        // is saved as WX_LOGIN_NAME before the login step runs.
                        if (baseResponse.status != ResponseConfig.STATUS_SUCCESS) {
                            LogUtils.i("---------------绑定账号错误----------------" + baseResponse.status);
                            mView.onBindAccountFailed(account, baseResponse.status);
                        } else {
                            SpUtils spUtils = SpUtils.getDefault(mView.getContext());
                            spUtils.putString("WX_LOGIN_NAME", account);
                        }
                    }
                }).observeOn(Schedulers.io()).filter(new Func1<BaseResponse, Boolean>() {
                    @Override
                    public Boolean call(BaseResponse baseResponse) {
                        return baseResponse.status == ResponseConfig.STATUS_SUCCESS;
                    }
                }).flatMap(new Func1<BaseResponse, Observable<UserLoginResponse>>() {
                    @Override
                    public Observable<UserLoginResponse> call(BaseResponse baseResponse) {
                        return LoginActionModule.wx_userLogin(mView);
                    }
                })
                .map(LoginActionModule.getParseUserLoginResponse(mView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<UserLoginResponse>(mView) {
                    @Override
                    public void onNext(UserLoginResponse userLoginResponse) {
                        super.onNext(userLoginResponse);
                        //mqtt 请求 token
                        PushEvent.sendMQTTTokenRequest();
                        NotifyReceiver.resubscribePushService(mView.getContext());
                        if (userLoginResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            LogUtils.i("------------登录成功--------------");
                            mView.onLoginSuccess();
                        } else if (userLoginResponse.status == ResponseConfig.STATUS_LOGIN_TO_BIND) {
                            LogUtils.i("------------请绑定设备-------------");
                            mView.toBindDeviceTip();
                        } else {
                            //登陆失败，重新登陆
                            LogUtils.i("------------登录失败，重新登录---------------");
                            // Any status other than success or device binding is passed to the
                            // app's login-timeout handler as a LoginTimeOutThrowable.
                            mView.getApp().onLoginTimeOutException(new LoginTimeOutThrowable());
                        }
                    }
                });
        registerSubscription("bindWeChatAccount", subscription);
    }

}
