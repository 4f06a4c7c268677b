/*
 * Extends BaseResponse with a String path and three int fields: heart, count and today.
 */
package com.lanlerio.securitysdk.response;

public class NewScoreResponse extends BaseResponse {
    public String path;
    public int heart;
    public int count;
    public int today;
}
