package com.lanlerio.securitysdk.response;

/**
 * app 配置 key-value,key-value；设备型号 m1,m2 与设备配置 K:v_K:v,... 按设备顺序对应
 */
public class FindAppAndDeviceConfigResponse extends BaseResponse {

    public String app_config;
    public String device_models;
    public String device_configs;
}
