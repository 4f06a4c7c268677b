package com.lanlerio.securitysdk.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用 Gson 解析返回内容，并由 LoginTimeOut2Converter 判断是否被强制下线
 */
public final class LoginTimeOut2ConverterFactory extends Converter.Factory {
    private final Gson gson;

    private LoginTimeOut2ConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static LoginTimeOut2ConverterFactory create(Gson gson) {
        return new LoginTimeOut2ConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new LoginTimeOut2Converter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
