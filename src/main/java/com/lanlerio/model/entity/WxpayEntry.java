package com.lanlerio.model.entity;

/**
 * The WeChat pay order the server returns (WxPayResponse.data).
 */
public class WxpayEntry {
    public String appid;
    public String mch_id;
    public String prepay_id;
    public String nonce_str;
}
