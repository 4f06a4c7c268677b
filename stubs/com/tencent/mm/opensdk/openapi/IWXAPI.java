// Stands in for the WeChat open SDK (com.tencent.mm.opensdk): the API to the WeChat app (sign-in, pay).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Hands a request to the WeChat app; false when it can't be sent. */
    boolean sendReq(BaseReq req);
}
