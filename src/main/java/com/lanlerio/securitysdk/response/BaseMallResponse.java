/*
 * Status and msg holder for shop replies, as in the sample.
 */
package com.lanlerio.securitysdk.response;

public class BaseMallResponse {

//    {"status":0,"msg":"删除成功"}
    public int status;
    public String msg;

}
