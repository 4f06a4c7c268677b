package com.lanlerio.securitysdk.response;

/**
 * 添加设备返回：type 1 直接绑定成功，其他为等待管理员同意；this_did_* 为新设备信息，sid 替换当前会话
 */
public class AddDeviceResponse extends BaseResponse {

    public String sid;
    public int type;
    public String this_did_id;
    public String this_did_model;
    //K1:v1_K2:v2
    public String this_did_config;
}
