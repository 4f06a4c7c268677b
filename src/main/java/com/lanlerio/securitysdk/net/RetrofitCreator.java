/*
 * Singleton that builds Retrofit IRestService instances over one shared OkHttpClient.
 * getRetrofit() with no argument reads the default_url preference, falling back to
 * BaseUrl.DEFAULT_URL, and delegates to getRetrofit(baseUrl). That method reconfigures a single
 * reused Retrofit.Builder and creates a new service from it. createClient builds the OkHttp client
 * on first use and rebuilds it from the previous one on each later call. setDebugModel only
 * matters if called before the first client is built.
 */
package com.lanlerio.securitysdk.net;

import com.lanlerio.securitysdk.config.BaseUrl;
import com.lanlerio.securitysdk.interceptor.CookieInterceptor;
import com.lanlerio.securitysdk.interceptor.SignInterceptor;
import com.lanlerio.securitysdk.interceptor.ValidateInterceptor;
import com.lanlerio.util.SpUtils;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitCreator {

    /**
     * Kept as fixed instances so contains and remove can find these exact objects among the
     * builder's interceptors.
     */
    private final ValidateInterceptor VALIDATE_INTERCEPTOR = new ValidateInterceptor();
    private final SignInterceptor SIGN_INTERCEPTOR = new SignInterceptor();
    /**
     * Defaults to true, so body logging is on unless turned off before the first request.
     */
    private boolean isDebugModel = true;

    /**
     * Connect timeout of 5 and read timeout of 30, both in seconds.
     */
    private final int connectionTimeOut = 5;
    private final int readTimeout = 30;
    /**
     * Shared across calls: each getRetrofit replaces the base URL and client, while the added
     * factories pile up in call order.
     */
    private Retrofit.Builder builder ;     //利用builder 构建retrofit
    private OkHttpClient sOkHttpClient;

    private RetrofitCreator() {
        //构建retrofit
        builder=new Retrofit.Builder();
    }

    public void setDebugModel(boolean debugModel) {
        isDebugModel = debugModel;
    }

    private static class Holder {
        static RetrofitCreator INSTANCE=new RetrofitCreator();
    }

    public static RetrofitCreator getInstance() {
        return RetrofitCreator.Holder.INSTANCE;
    }

    /**
     * 使用保存的默认地址作为baseurl
     */
    public IRestService getRetrofit() {
        // RequestConfig.init must have run first, since its Context is used here.
        String baseUrl = SpUtils.getDefault(
                RequestConfig.getInstance().getContext())
                .getString("default_url", BaseUrl.DEFAULT_URL);
        return getRetrofit(baseUrl);
    }

    /**
     * Scalars conversion lets the interface return bodies as String, which matches IRestService's
     * Call<String> methods.
     */
    public IRestService getRetrofit(String baseUrl) {
        //获得adapter
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());


        //String类型
        builder.addConverterFactory(ScalarsConverterFactory.create());

        //默认地址
        builder.baseUrl(baseUrl);

        //调用okhttp
        builder.client(createClient(connectionTimeOut,readTimeout, false));

        return builder.build().create(IRestService.class);

    }

    /**
     * ignoreToken drops the validate interceptor when true; the only caller here passes false.
     */
    private OkHttpClient createClient(int connectionTimeOut,int readTimeout, boolean ignoreToken) {

        if (sOkHttpClient == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            // A fresh builder has an empty list, so this contains check always passes.
            if (!ignoreToken) {
                if (!b.interceptors().contains(VALIDATE_INTERCEPTOR)) {
                    b.addInterceptor(VALIDATE_INTERCEPTOR);
                }
            }
            // OkHttp runs application interceptors in the order they are added: validate, then
            // cookie, then sign, then logging. The logger therefore records the request as it is
            // after signing.
            b.addInterceptor(new CookieInterceptor()).addInterceptor(SIGN_INTERCEPTOR);
            // Read only in this first-build branch, so a later setDebugModel call does not change
            // an existing client.
            if (isDebugModel) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
                b.addInterceptor(loggingInterceptor);
            }
            b.connectTimeout(connectionTimeOut, TimeUnit.SECONDS);
            b.readTimeout(readTimeout, TimeUnit.SECONDS);
            b.proxy(Proxy.NO_PROXY);

            sOkHttpClient = b.build();

        } else {
            // newBuilder carries over the interceptors from the first build, so logging keeps the
            // setting it had then.
            OkHttpClient.Builder newBuilder = sOkHttpClient.newBuilder();
            if (ignoreToken) {
                // Removes by object identity, which works because the same VALIDATE_INTERCEPTOR
                // instance was added.
                newBuilder.interceptors().remove(VALIDATE_INTERCEPTOR);
            } else {
                if (!newBuilder.interceptors().contains(VALIDATE_INTERCEPTOR)) {
                    newBuilder.addInterceptor(VALIDATE_INTERCEPTOR);
                }
            }
            newBuilder.connectTimeout(connectionTimeOut, TimeUnit.SECONDS);
            newBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
            newBuilder.proxy(Proxy.NO_PROXY);
            sOkHttpClient = newBuilder.build();

        }
        // The returned client replaces the stored one, so the next call starts from this version.
        return sOkHttpClient;
    }

}
