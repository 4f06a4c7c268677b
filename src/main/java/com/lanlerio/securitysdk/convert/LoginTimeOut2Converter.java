/*
 * Retrofit body converter that deserializes JSON with a Gson TypeAdapter and then checks the
 * result for a forced logout. A BaseResponse is judged by its status field and a BaseCmdResponse
 * by its code field, each compared with 606. On a match it throws UnLoginThrowable instead of
 * returning, so the caller receives an error rather than data. The finally block closes the
 * response body whether parsing succeeds, fails, or the logout check throws.
 */
package com.lanlerio.securitysdk.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.exception.UnLoginThrowable;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.util.LogUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * ------------------------- 文件说明 -------------------------
 * 1.用于判断单个对象的返回结果
 * 2.当 status = 606 时 说明强制下线，用户需要重新登录
 * ------------------------------------------------------------
 */
final class LoginTimeOut2Converter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    LoginTimeOut2Converter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The reader streams from the body's character stream, so the body must stay open until
        // adapter.read finishes; closing happens only in finally.
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);    //转成我们需要的Java对象
            //判断状态确定是否是强制登录
            if (result instanceof BaseResponse) {
                final BaseResponse response = (BaseResponse) result;

                // Only 606 triggers the throw; 605 (STATUS_LOGIN_TIMEOUT) passes through as
                // ordinary data.
                if (response.status == ResponseConfig.STATUS_LOGIN_TIMEOUT_1) {
                    LogUtils.i("------------强制登录下线---------");
                    throw new UnLoginThrowable();
                }
            } else if(result instanceof BaseCmdResponse){
                final BaseCmdResponse response = (BaseCmdResponse) result;
                // BaseCmdResponse reports through code rather than status, but it is checked
                // against the same 606 constant.
                if (response.code == ResponseConfig.STATUS_LOGIN_TIMEOUT_1) {
                    LogUtils.i("------------强制登录下线---------");
                    throw new UnLoginThrowable();
                }
            }
            // Any other result type, or any value other than 606, is returned unchanged.
            return result;
        } finally {
            value.close();
        }
    }
}
