/*
 * Collects the settings for one request through chained setters and turns them into a
 * RequestService with build(). Any setting that is never set reaches RequestService as null. The
 * HTTP method is chosen afterwards by calling get, post, put, delete, download or postBySign on
 * the built service.
 */
package com.lanlerio.securitysdk.net;

import com.lanlerio.securitysdk.net.callback.IError;
import com.lanlerio.securitysdk.net.callback.IFailure;
import com.lanlerio.securitysdk.net.callback.IRequest;
import com.lanlerio.securitysdk.net.callback.ISuccess;
import com.lanlerio.securitysdk.net.download.IDownLoadHandler;

import java.util.HashMap;

public class RequestBuilder {

    private String url;  //请求的地址
    private String baseUrl;  //baseUrl
    private HashMap<String, Object> params;  //参数
    private IRequest request;   //请求前和请求后的内容
    private ISuccess success;
    private IFailure failure;
    private IError error;

    /**
     * Download-only settings; RequestService uses them only for DOWNLOAD.
     */
    private IDownLoadHandler downLoadHandler;
    private String savePath;

    public RequestBuilder setError(IError error) {
        this.error = error;
        return this;
    }

    public RequestBuilder setFailure(IFailure failure) {
        this.failure = failure;
        return this;
    }

    /**
     * The map is kept by reference, not copied, so a signed post adds sign_flag to the caller's
     * own map.
     */
    public RequestBuilder setParams(HashMap<String, Object> params) {
        this.params = params;
        return this;
    }

    public RequestBuilder setSuccess(ISuccess success) {
        this.success = success;
        return this;
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setRequest(IRequest request) {
        this.request = request;
        return this;
    }

    public RequestBuilder setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public RequestBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Each call makes a fresh RequestService from the current field values. An empty or null
     * baseUrl makes the service fall back to the saved default address.
     */
    public RequestService build() {

        return new RequestService(baseUrl ,url, params, success, failure, error, request,savePath ,downLoadHandler);
    }

    //自定义下载IDownLoadHandler
    public void setDownLoadHandler(IDownLoadHandler downLoadHandler) {
        // Returns void, so this cannot be chained and must be called before build() to take
        // effect.
        this.downLoadHandler = downLoadHandler;
    }

}
