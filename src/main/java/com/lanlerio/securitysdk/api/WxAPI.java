/*
 * Declares WeChat OAuth web API endpoints as Retrofit GET calls that return RxJava Observables,
 * with each argument sent as a query parameter. The code-to-token exchange and the token refresh
 * both yield AccessWXResponse. The auth and getUserinfo calls each take an access token and an
 * openid.
 */
package com.lanlerio.securitysdk.api;

import com.lanlerio.securitysdk.response.AccessWXResponse;
import com.lanlerio.securitysdk.response.AccessWxAuthResponse;
import com.lanlerio.securitysdk.response.WxUserInfoResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 微信开放平台接口
 */

public interface WxAPI {
    /**
     * The endpoint paths below start with a slash, so Retrofit resolves them against the host of
     * this base URL.
     */
    String BASE_URL = "https://api.weixin.qq.com";

    /**
     * Exchanges an authorization code for a token; the caller supplies appid, secret and
     * grant_type on every call.
     */
    @GET("/sns/oauth2/access_token")
    Observable<AccessWXResponse> accessToken(@Query("appid") String appid,
                                             @Query("secret") String secret,
                                             @Query("code") String code,
                                             @Query("grant_type") String grant_type);

    @GET("/sns/auth")
    Observable<AccessWxAuthResponse> auth(@Query("access_token") String access_token,
                                             @Query("openid") String openid);


    /**
     * Same response type as accessToken, so one parser handles both the first token and a
     * refreshed one.
     */
    @GET("/sns/oauth2/refresh_token")
    Observable<AccessWXResponse> refreshToken(@Query("appid") String appid,
                                             @Query("secret") String secret,
                                             @Query("refresh_token") String refresh_token,
                                             @Query("grant_type") String grant_type);


    @GET("/sns/userinfo")
    Observable<WxUserInfoResponse> getUserinfo(@Query("access_token") String access_token,
                                  @Query("openid") String openid);
}
