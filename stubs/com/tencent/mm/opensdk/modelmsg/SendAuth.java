// Stands in for the WeChat open SDK (com.tencent.mm.opensdk): the sign-in (OAuth) request.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** The answer to a sign-in request: the code the app trades for a token. */
    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
