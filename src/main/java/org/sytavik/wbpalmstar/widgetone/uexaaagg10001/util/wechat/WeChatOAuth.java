/*
 * Wraps WeChat login. getApi lazily creates and registers one shared IWXAPI, auth(Context) sends a
 * userinfo-scope authorization request, and the Observable methods call SecuritySDK for tokens,
 * token checks and user info. The token and user-info steps store their results through SpUtils
 * using sContext, which only getApi sets, so getApi must have run before any of those streams
 * emit. getWxUserInfoSafely chains a token check, an optional refresh and the user-info fetch into
 * one stream.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanlerio.securitysdk.response.AccessWXResponse;
import com.lanlerio.securitysdk.response.AccessWxAuthResponse;
import com.lanlerio.securitysdk.response.WxUserInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import rx.Observable;
import rx.functions.Func1;

public class WeChatOAuth {

    public static final int TYPE_AUTH = 1; // 授权登录


    /**
     * Created once under the class lock and then reused, so every getApi caller gets the same
     * instance.
     */
    private static IWXAPI api;
    /**
     * Holds the application context and is replaced on each getApi call; the map steps that
     * persist tokens and profile fields read it.
     */
    private static Context sContext;

    public static IWXAPI getApi(Context context) {
        // Taking the application context keeps this static field from holding an Activity.
        sContext = context.getApplicationContext();
        if (api == null) {
            synchronized (WeChatOAuth.class) {
                // This second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (api == null) {
                    // 应用唯一标识
                    String APP_ID = getAppId();
                    api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
                    api.registerApp(APP_ID);
                }
            }
        }
        return api;
    }

    /**
     * The boolean only reports whether the request was handed to WeChat, not what the user chose;
     * the state string is fixed.
     */
    public static boolean auth(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        //应用授权作用域，如获取用户信息：snsapi_userinfo
        req.scope = "snsapi_userinfo";
        //用于保持请求和回调的状态，授权请求后原样带回给第三方。该参数可用于防止 csrf 攻击（跨站请求伪造攻击）
        req.state = "wechat_sdk";
        boolean sendReq = getApi(context).sendReq(req);
        LogUtils.i("------------" + sendReq);
        return sendReq;
    }

    /**
     * 通过Code获取AccessToken、RefreshToken、OpenId、UnionId
     *
     * @param appId
     * @param secret
     * @param code
     * @return
     */
    public static Observable<AccessWXResponse> accessToken(String appId, String secret, String code) {
        return SecuritySDK.accessToken(appId, secret, code)
                .map(new Func1<AccessWXResponse, AccessWXResponse>() {
                    @Override
                    public AccessWXResponse call(AccessWXResponse response) {
                        // An empty access_token becomes a WxTokenExpireException, which RxJava
                        // delivers as onError, so nothing is written for that response.
                        if (TextUtils.isEmpty(response.access_token)) {
                            throw new WxTokenExpireException();
                        }
                        SpUtils spUtils = SpUtils.getDefault(sContext);
                        spUtils.putString("WX_ACCESS_TOKEN", response.access_token);
                        spUtils.putString("WX_REFRESH_TOKEN", response.refresh_token);
                        spUtils.putString("WX_OPENID", response.openid);
                        // unionid is written only when present, so an earlier stored value
                        // survives a response that lacks one.
                        if (!TextUtils.isEmpty(response.unionid)) {
                            spUtils.putString("WX_UNIONID", response.unionid);
                        }
                        return response;
                    }
                });
    }

    /**
     * 刷新Token，延长有效期时间
     *
     * @param appId
     * @param openId
     * @param accessToken
     */
    public static Observable<AccessWXResponse> refreshToken(String appId, String openId, String accessToken) {
        // Validates and stores exactly as accessToken does; in getWxUserInfoSafely the third
        // argument receives the caller's refresh token.
        return SecuritySDK.refreshToken(appId, openId, accessToken)
                .map(new Func1<AccessWXResponse, AccessWXResponse>() {
                    @Override
                    public AccessWXResponse call(AccessWXResponse response) {
                        if (TextUtils.isEmpty(response.access_token)) {
                            throw new WxTokenExpireException();
                        }
                        SpUtils spUtils = SpUtils.getDefault(sContext);
                        spUtils.putString("WX_ACCESS_TOKEN", response.access_token);
                        spUtils.putString("WX_REFRESH_TOKEN", response.refresh_token);
                        spUtils.putString("WX_OPENID", response.openid);
                        if (!TextUtils.isEmpty(response.unionid)) {
                            spUtils.putString("WX_UNIONID", response.unionid);
                        }
                        return response;
                    }
                });
    }

    /**
     * 检验授权凭证（access_token）是否有效
     *
     * @param accessToken
     * @param openId
     * @return
     */
    public static Observable<AccessWxAuthResponse> auth(String accessToken, String openId) {
        // Passed through unchanged: no validation and nothing stored.
        return SecuritySDK.auth(accessToken, openId);
    }

    /**
     * 获取用户个人信息（UnionID机制）
     *
     * @param accessToken
     * @param openId
     * @return
     */
    public static Observable<WxUserInfoResponse> getWxUserInfo(String accessToken, String openId) {
        return SecuritySDK.getWxUserinfo(accessToken, openId)
                .map(new Func1<WxUserInfoResponse, WxUserInfoResponse>() {
                    @Override
                    public WxUserInfoResponse call(WxUserInfoResponse response) {
                        // Stores the profile fields without checking them for empty values,
                        // overwriting any earlier ones.
                        SpUtils spUtils = SpUtils.getDefault(sContext);
                        spUtils.putString("WX_NICKNAME", response.nickname);
                        spUtils.putInt("WX_SEX", response.sex);
                        spUtils.putString("WX_HEADIMGURL", response.headimgurl);
                        spUtils.putString("WX_LANGUAGE", response.language);
                        return response;
                    }
                });
    }

    /**
     * 替你更优雅的方式去获取微信用户信息
     *
     * @param accessToken
     * @param openId
     * @param refreshToken
     */
    public static Observable<WxUserInfoResponse> getWxUserInfoSafely(final String accessToken, final String openId, final String refreshToken) {
        return auth(accessToken, openId).flatMap(new Func1<AccessWxAuthResponse, Observable<WxUserInfoResponse>>() {
            @Override
            public Observable<WxUserInfoResponse> call(AccessWxAuthResponse response) {
                // errcode 0 means the token passed the check, so user info is fetched with it
                // directly.
                if (response.errcode == 0) {
                    LogUtils.i("----------微信Token有效---------");
                    return getWxUserInfo(accessToken, openId);
                }
                //刷新token
                return refreshToken(getAppId(), openId, refreshToken).flatMap(new Func1<AccessWXResponse, Observable<WxUserInfoResponse>>() {
                    @Override
                    public Observable<WxUserInfoResponse> call(AccessWXResponse response) {
                        // Uses the new access token but keeps the caller's openId.
                        return getWxUserInfo(response.access_token, openId);
                    }
                });
            }
        });
    }

    /**
     * Fixed string used both to create and register the API and to refresh tokens.
     */
    public static String getAppId() {
        // 全局唯一标识
        return "YOUR_WECHAT_APP_ID";
    }

    public static String getSecret() {
       return "YOUR_WECHAT_APP_SECRET";
    }
}
