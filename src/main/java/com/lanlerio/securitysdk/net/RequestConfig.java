/*
 * Process-wide holder for the Android Context used to read stored preferences. init must run
 * before RequestService or RetrofitCreator reads settings, because both pass getContext() to
 * SpUtils, and before init that context is null.
 */
package com.lanlerio.securitysdk.net;

import android.content.Context;

public class RequestConfig {
    private Context context;

    private RequestConfig(){}

    public Context getContext() {
        return context;
    }

    /**
     * Holder-class idiom: the instance is created lazily, on first use, and the JVM makes that
     * creation thread-safe.
     */
    static class Holder {
        static final RequestConfig instance=new RequestConfig( );
    }

    public static RequestConfig getInstance() {
        return RequestConfig.Holder.instance;
    }

    public static void init(Context context){
        RequestConfig.getInstance().context = context;
    }
}
