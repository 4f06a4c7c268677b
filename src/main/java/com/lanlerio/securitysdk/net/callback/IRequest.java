package com.lanlerio.securitysdk.net.callback;

/**
 * 请求开始和结束时的回调接口
 */
public interface IRequest {
    /**
     * 请求开始的时候回调的方法
     */
    void onRequestStart();

    /**
     * 请求结束的时候回调的方法
     */
    void onRequestEnd();
}
