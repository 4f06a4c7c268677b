/*
 * Numeric result codes that response handling compares against; LoginTimeOut2Converter treats
 * STATUS_LOGIN_TIMEOUT_1 (606) as a forced logout.
 */
package com.lanlerio.securitysdk.config;

/**
 * 响应配置
 */

public interface ResponseConfig {
    int CODE_SUCCESS = 200;
    int CODE_DEVICE_OFF_LINE = 600;
    int CODE_DEVICE_OFF_LINE_2 = 601;
    int CODE_LOGIN_TIMEOUT = 605;

    /*
    * 普通请求返回
    * */
    int STATUS_SUCCESS = 1;
    int STATUS_FAIL = 0;
    int STATUS_LOGIN_TIMEOUT = 605;
    int STATUS_PASSWORD_ERROR = 2;
    int STATUS_LOGIN_TO_BIND = 4;
    int STATUS_LOGIN_BANED = 3;
    int STATUS_LOGIN_TIMEOUT_1 = 606;


    /**
     * STATUS_OTHER and STATUS_PASSWORD_ERROR share the value 2, so a comparison cannot tell them
     * apart.
     */
    int STATUS_OTHER = 2;

    /*
    * 错误消息代码
    * */
    int ERROR_CODE_NO_NET_CONNECTED = -10;
}
