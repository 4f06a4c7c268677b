package com.lanlerio.securitysdk.response;

/**
 * 设备列表，均为 "did-值," 形式的字符串
 */
public class FindDeviceListByUserIdResponse extends BaseResponse {

    public String total_did_id;
    public String total_did_model;
    public String didstr;
    public String total_did_config;
    public String didrole;
}
