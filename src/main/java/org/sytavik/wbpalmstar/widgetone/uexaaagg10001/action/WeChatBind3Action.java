/*
 * Binds the WeChat identity cached in shared preferences to an account, then logs in with it, and
 * also requests image check codes and SMS verification codes. In bindWeChatAccount, the cached
 * tokens fetch the WeChat user info. A password is chosen from the type and sent with the unionid
 * to wx_addWxUserInfo. On success the account and password are cached, the view gets a message or
 * WX_LOGIN_NAME is stored, and only then does LoginActionModule run the WeChat login. Each request
 * is handed to registerSubscription under its own name.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.securitysdk.response.WxUserInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.Rc4Encrypt;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.security.SecureRandom;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LoginActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.wechat.WeChatOAuth;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWeChatBind3Construct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WeChatBind3Action extends BaseAction<IWeChatBind3Construct.IWeChatBind3View> implements IWeChatBind3Construct.IWeChatBind3Action {
    public WeChatBind3Action(IWeChatBind3Construct.IWeChatBind3View view) {
        super(view);
    }

    @Override
    public void bindWeChatAccount(final String account, final int type, final String password,
            final String code) {

        // The chain starts from the account only to get an Observable; the inner flatMap uses the
        // captured account, not its argument. Because of the later subscribeOn, this part runs on
        // the io thread.
        registerSubscription("bindWeChatAccount", Observable.just(account)
                .flatMap(new Func1<String, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(String s) {
                        // The WX_* preference values are read at subscription time, so whatever
                        // was stored most recently is used. The same SpUtils instance is reused by
                        // the success map below to cache the account.
                        final SpUtils spUtils = SpUtils.getDefault(mView.getContext());
                        String wx_access_token = spUtils.getString("WX_ACCESS_TOKEN");
                        String wx_refresh_token = spUtils.getString("WX_REFRESH_TOKEN");
                        String wx_openid = spUtils.getString("WX_OPENID");
                        // getWxUserInfoSafely takes access token, openid and refresh token in that
                        // order, which differs from the order the three values are read.
                        return WeChatOAuth.getWxUserInfoSafely(wx_access_token, wx_openid, wx_refresh_token)
                                .flatMap(new Func1<WxUserInfoResponse, Observable<BaseResponse>>() {

                                    @Override
                                    public Observable<BaseResponse> call(WxUserInfoResponse weChatUserInfo) {
                                        String psd_rc4_str;
                                        String psd_md5_str;
                                        // The type selects the password source. Type 2 uses the
                                        // entered password. Types 3 and 1001 get a generated one,
                                        // which is passed to createPwdSuccess. Any other type
                                        // sends no password hash and caches a null password.
                                        if (type == 2) {
                                            psd_rc4_str = password;
                                            psd_md5_str = StringUtils.MD5(password);

                                            mView.createPwdSuccess(null);
                                        } else if (type == 3 || type == 1001) {
                                            // generate a random 8-digit password
                                            StringBuilder sb = new StringBuilder();
                                            // Eight draws of nextInt(10) give eight decimal
                                            // digits, for example "04719253". The result is always
                                            // exactly 8 characters and may start with 0.
                                            SecureRandom r = new SecureRandom();
                                            for (int i = 0; i < 8; i++) {
                                                sb.append(r.nextInt(10));
                                            }
                                            psd_rc4_str = sb.toString();

                                            LogUtils.i("-------------生成密码-------------");
                                            psd_md5_str = StringUtils.MD5(psd_rc4_str);

                                            mView.createPwdSuccess(psd_rc4_str);
                                        } else {
                                            psd_md5_str = null;
                                            psd_rc4_str = null;
                                        }
                                        // This copy is kept as the plaintext for the success
                                        // callback, which stores it RC4-encrypted under PASSWORD.
                                        final String finalPasswordTmp = psd_rc4_str;

                                        // Type 1001 is sent to the server as 3, so both
                                        // generated-password types register the same way. Example:
                                        // type 1001 sends type 3, the MD5 of the eight generated
                                        // digits, and the caller's password argument. Type 2 sends
                                        // its own MD5 and null in that slot.
                                        return SecuritySDK.wx_addWxUserInfo(weChatUserInfo.unionid, account, 227, "2.1.1",
                                                "aaagg11063", type == 1001 ? 3 : type, 0L, psd_md5_str,
                                                type == 3 || type == 1001 ? password : null, AppConfig.DEFAULT_SIGN_FLAG, code)
                                                .map(new Func1<BaseResponse, BaseResponse>() {
                                                    @Override
                                                    public BaseResponse call(BaseResponse baseResponse) {
                                                        // Account and password are cached only on a success
                                                        // status, still on the io thread and before the
                                                        // main-thread step below sees the response.
                                                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                                                            LogUtils.i("----------------绑定账号成功，缓存账号密码----------------");
                                                            //缓存登录账号密码
                                                            spUtils.putString("PASSWORD", Rc4Encrypt.encry_RC4_string(finalPasswordTmp, AppConfig.DECODE_KEY));
                                                            spUtils.putString("ACCOUNT", account);
                                                        }
                                                        return baseResponse;
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // This runs on the main thread because it touches the view. Success
                        // records the bound account as the WeChat login name; any other status
                        // shows the server's message instead.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            //缓存微信登录标记
                            SpUtils.getDefault(mView.getContext()).putString("WX_LOGIN_NAME", account);
                        } else {
                            LogUtils.i("---------------绑定账号错误----------------"+baseResponse.status);
                            mView.showShortMessage(baseResponse.message);
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .filter(new Func1<BaseResponse, Boolean>() {
                    @Override
                    public Boolean call(BaseResponse baseResponse) {
                        // Only successful bindings pass. A failed binding ends the chain here, so
                        // onLoginCallback is not called, and the error message shown above is the
                        // only feedback.
                        return baseResponse.status == ResponseConfig.STATUS_SUCCESS;
                    }
                })
                .flatMap(new Func1<BaseResponse, Observable<UserLoginResponse>>() {
                    @Override
                    public Observable<UserLoginResponse> call(BaseResponse baseResponse) {
                        // Login is attempted only after a successful binding. Its response is
                        // converted by getParseUserLoginResponse before it reaches the subscriber.
                        return LoginActionModule.wx_userLogin(mView);
                    }
                })
                .map(LoginActionModule.getParseUserLoginResponse(mView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<UserLoginResponse>(mView) {
                    @Override
                    public void onNext(UserLoginResponse sgLoginResponse) {
                        super.onNext(sgLoginResponse);
                        // The base subscriber's onNext runs first; then the parsed login result
                        // goes to the view on the main thread.
                        mView.onLoginCallback(sgLoginResponse);
                    }
                }));
    }


    @Override
    public void sendImgVCode(String code) {
        // Requests a fresh image check code with the default sign flag. The response goes to
        // onImgVCodeCallback.
        registerSubscription("sendImgVCode", SecuritySDK.createImgCheckCodeInfo(AppConfig.DEFAULT_SIGN_FLAG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CreateImgCheckCodeInfoResponse>() {

                    @Override
                    public void onNext(CreateImgCheckCodeInfoResponse createImgCheckCodeInfoResponse) {
                        mView.onImgVCodeCallback(createImgCheckCodeInfoResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base error handling, null tells the view that no image code is
                        // available.
                        mView.onImgVCodeCallback(null);
                    }
                }));
    }

    @Override
    public void sendVCode(String account) {
        // The same 227 is passed here as in wx_addWxUserInfo.
        registerSubscription("sendVCode", SecuritySDK.sendVerCode(account, (byte) 2, 227)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // The server message is shown for every status. Only success also triggers
                        // the sent callback and closes the loading message.
                        mView.showShortMessage(baseResponse.message);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            LogUtils.log("发送验证码成功");
                            mView.sendVCodeSuccessCallback();
                            mView.closeLoadingMsg();
                        }
                    }
                }));
    }

}
