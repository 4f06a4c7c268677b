/*
 * Holds user profile fields, including a list of privilege strings; unlike the other responses
 * shown, it does not extend BaseResponse.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class WxUserInfoResponse {
    public String openid ;
    public String nickname ;
    public int sex ;
    public String province ;
    public String city ;
    public String country ;
    public String headimgurl ;
    public List<String> privilege ;
    public String unionid;
    public String language;
}
