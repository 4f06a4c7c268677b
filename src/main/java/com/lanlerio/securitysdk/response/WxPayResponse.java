/*
 * Carries the trade_no and wxkey strings plus a WxpayEntry beyond BaseResponse.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.WxpayEntry;

public class WxPayResponse extends BaseResponse {
    public String trade_no;
    public String wxkey;
    public WxpayEntry data;
}
