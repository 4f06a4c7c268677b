/*
 * Extends BaseResponse with one extra field, the String tel.
 */
package com.lanlerio.securitysdk.response;

public class FindIccidResponse extends BaseResponse {

    public String tel;


}
