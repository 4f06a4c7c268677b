// Stands in for the WeChat open SDK (com.tencent.mm.opensdk): the API to the WeChat app (sign-in, pay).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Hands a request to the WeChat app; false when it can't be sent. */
    boolean sendReq(BaseReq req);

    /** Hands an answer WeChat started the app with to the handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
