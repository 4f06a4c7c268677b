package com.lanlerio.securitysdk.response;

/**
 * 融云服务返回 {"code":200,"msg":""}
 */
public class RYBaseResponse {

    public int code;
    public String msg;
}
