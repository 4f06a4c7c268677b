/*
 * Adds count and hour to BaseResponse, both as strings.
 */
package com.lanlerio.securitysdk.response;

public class EmailQuestionResponse extends BaseResponse {

    public String count;
    public String hour;
}
