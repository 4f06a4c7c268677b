/*
 * Listener for successful responses; receives the body as a String, or null.
 */
package com.lanlerio.securitysdk.net.callback;

/**
 * 请求成功的回调接口
 */
public interface ISuccess {

    void onSuccess(String response);

}
