/*
 * Extends BaseResponse with a notice string, a boolean imgCheckCode and an int noticeid.
 */
package com.lanlerio.securitysdk.response;

public class NoticeResponse extends BaseResponse {
    public String notice;
    public boolean imgCheckCode;
    public int noticeid;
}
