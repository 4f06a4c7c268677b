/*
 * Listener for requests that produced no response; receives the error message.
 */
package com.lanlerio.securitysdk.net.callback;

/**
 * 请求失败的回调接口
 */
public interface IFailure {
    void onFailure(String msg);
}
