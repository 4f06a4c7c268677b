/*
 * Adapts a Retrofit String callback to four optional listeners. A 2xx response passes its body to
 * success, any other response passes its code and message to error, and a transport failure passes
 * the exception message to failure. Whatever the outcome, request.onRequestEnd runs last.
 */
package com.lanlerio.securitysdk.net.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Callback实现类
public class CallBackListener implements Callback<String> {
    /**
     * Any listener may be null; each call is skipped when its listener is absent.
     */
    private ISuccess success;
    private IFailure failure;
    private IError error;
    private IRequest request;

    public CallBackListener(ISuccess success, IFailure failure, IError error, IRequest request) {
        this.success = success;
        this.failure = failure;
        this.error = error;
        this.request = request;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            if (success != null) {
                success.onSuccess(response.body());
            }
        } else {
            if (error != null) {
                error.onError(response.code(), response.message());
            }
        }

        if (request != null) {
            request.onRequestEnd();
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (failure != null) {
            failure.onFailure(t.getMessage());
        }
        if (request != null) {
            request.onRequestEnd();
        }
    }
}
