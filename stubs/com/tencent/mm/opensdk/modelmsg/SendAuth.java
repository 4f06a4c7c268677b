// Stands in for the WeChat open SDK (com.tencent.mm.opensdk): the sign-in (OAuth) request.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
