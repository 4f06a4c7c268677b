package com.lanlerio.securitysdk.response;

/**
 * 未读语音与图片数量
 */
public class RecordCountResponse extends BaseResponse {

    public int count;
    public int photocount;
}
