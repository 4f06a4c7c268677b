/*
 * Runs one HTTP request with the settings copied from RequestBuilder. The public verb methods all
 * funnel into execute, which picks a Retrofit service for the base URL and calls the
 * onRequestStart hook. It then creates the call for the chosen method and enqueues it
 * asynchronously. Plain calls report through CallBackListener with the success, failure, error and
 * request callbacks. Downloads go to a custom IDownLoadHandler if one was given, otherwise to a
 * DownloadHandler that writes to savePath.
 */
package com.lanlerio.securitysdk.net;

import android.text.TextUtils;

import com.lanlerio.securitysdk.interceptor.SignInterceptor;
import com.lanlerio.securitysdk.net.callback.CallBackListener;
import com.lanlerio.securitysdk.net.callback.IError;
import com.lanlerio.securitysdk.net.callback.IFailure;
import com.lanlerio.securitysdk.net.callback.IRequest;
import com.lanlerio.securitysdk.net.callback.ISuccess;
import com.lanlerio.securitysdk.net.download.DownloadHandler;
import com.lanlerio.securitysdk.net.download.IDownLoadHandler;
import com.lanlerio.util.SpUtils;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 作用：请求服务
 */

public class RequestService {
    private String url;  //请求的地址
    private String baseUrl;  //baseUrl
    private HashMap<String, Object> params;  //参数
    private IRequest request;   //请求前和请求后的内容
    private ISuccess success;
    private IFailure failure;
    private IError error;
    /**
     * No constructor or setter assigns this, so the first signed post reads it from preferences
     * and the instance reuses that value for later calls.
     */
    private String sid;
    private IDownLoadHandler downLoadHandler;

    private String savePath;

    public RequestService(String baseUrl, String url, HashMap<String, Object> params, ISuccess success, IFailure failure, IError error, IRequest request, String savePath, IDownLoadHandler downLoadHandler) {
        this.error = error;
        this.params = params;
        this.success = success;
        this.failure = failure;
        this.request = request;
        this.baseUrl = baseUrl;
        this.savePath = savePath;

        this.url = url;
        this.downLoadHandler = downLoadHandler;
    }

    public static RequestBuilder builder() {
        return new RequestBuilder();
    }

    /**
     * Calls are only enqueued; results arrive later through the callback objects, never as a
     * return value.
     */
    private void execute(RequestMethod method) {
        IRestService restService;
        // An empty or null baseUrl uses the default_url preference, or the built-in default;
        // otherwise the given address is used.
        if (TextUtils.isEmpty(baseUrl)) {
            restService = RetrofitCreator.getInstance().getRetrofit();
        } else {
            restService = RetrofitCreator.getInstance().getRetrofit(baseUrl);
        }
        Call<String> call = null;
        // Runs before the call is created, so the start hook fires even when creating the call
        // throws, for example a signed post with null params.
        if (request != null) {
            request.onRequestStart();
        }
        // Each case except DOWNLOAD leaves call set; a method with no case would leave it null and
        // fail at enqueue.
        switch (method) {
            case GET:
                call = restService.get(url, params);
                break;
            case POST:
                call = restService.post(url, params);
                break;
            case PUT:
                call = restService.put(url, params);
                break;
            case DELETE:
                call = restService.delete(url, params);
                break;
            case POST_BY_SIGN:
                // Falls back to "public" when no session_id preference is stored.
                if(TextUtils.isEmpty(sid)){
                    sid = SpUtils.getDefault
                            (RequestConfig.getInstance().getContext()).getString("session_id", "public");
                }
                // Requires params to be non-null. A sign_flag the caller already supplied is kept
                // rather than overwritten.
                if (!params.containsKey("sign_flag")){
                    params.put("sign_flag", SignInterceptor.SIGN_FLAG); //签名开关
                }

                // The query value sent is the literal text "KEY_NEW_SIGN".
                call = restService.postBySign(url,sid,params, "KEY_NEW_SIGN");
                break;
            case DOWNLOAD:
                Call<ResponseBody> responseBodyCall = restService.download(url, params);
                if (downLoadHandler != null) {
                    responseBodyCall.enqueue(downLoadHandler);
                } else {
                    responseBodyCall.enqueue(new DownloadHandler(success, failure, error, request, savePath));
                }
                // Returns early because the download callback replaces CallBackListener, and call
                // is still null here.
                return;
        }
        call.enqueue(new CallBackListener(success, failure, error, request));
    }

    public void get() {
        execute(RequestMethod.GET);
    }
    public void post() {
        execute(RequestMethod.POST);
    }
    public void put() {
        execute(RequestMethod.PUT);
    }
    public void delete() {
        execute(RequestMethod.DELETE);
    }
    public void download() {
        execute(RequestMethod.DOWNLOAD);
    }
    public void postBySign(){
        execute(RequestMethod.POST_BY_SIGN);
    }
}
