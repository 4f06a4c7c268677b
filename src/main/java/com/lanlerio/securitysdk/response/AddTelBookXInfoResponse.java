package com.lanlerio.securitysdk.response;

/**
 * 添加/修改通讯录（或语音闹钟）返回的编号
 */
public class AddTelBookXInfoResponse extends BaseResponse {

    public int snum;
}
