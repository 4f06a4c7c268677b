package com.lanlerio.securitysdk.response;

/**
 * 启动页广告
 */
public class StartAdvResponse extends BaseResponse {

    public static class Advertise {
    }
}
