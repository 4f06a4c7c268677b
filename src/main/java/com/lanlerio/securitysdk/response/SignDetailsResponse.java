package com.lanlerio.securitysdk.response;

/**
 * 爱心明细
 */
public class SignDetailsResponse extends BaseResponse {

    private String name;
    private String heart;
    private String create_time;

    public String getName() {
        return name;
    }

    public String getHeart() {
        return heart;
    }

    public String getCreate_time() {
        return create_time;
    }
}
