/*
 * Listener for HTTP responses that arrive with a non-success status code.
 */
package com.lanlerio.securitysdk.net.callback;

/**
 * 详细错误的回调接口
 */
public interface IError {

    void onError(int code, String message);
}
