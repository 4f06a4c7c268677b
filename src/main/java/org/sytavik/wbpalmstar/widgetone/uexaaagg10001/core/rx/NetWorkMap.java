/*
 * Checks each network response in an Rx chain before it reaches the subscriber. A null response
 * becomes a NoNetWorkThrowable, and a login-timeout status becomes a LoginTimeOutThrowable, which
 * the operator running this function passes on as onError. Any other response passes through
 * unchanged.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.NoNetWorkThrowable;

import rx.functions.Func1;

public class NetWorkMap<T extends BaseResponse> implements Func1<T, T> {
    @Override
    public T call(T t) {
        if (t == null) {
            throw new NoNetWorkThrowable();
        }
        if (t.status == ResponseConfig.STATUS_LOGIN_TIMEOUT) {
            throw new LoginTimeOutThrowable();
        }
        return t;
    }
}
