package com.lanlerio.securitysdk.response;

/**
 * 设备注册码（二维码内容）
 */
public class FindDeviceRegCodeResponse extends BaseResponse {

    public String reg_code;
}
