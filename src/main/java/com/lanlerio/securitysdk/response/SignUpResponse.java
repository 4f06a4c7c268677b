/*
 * Extends BaseResponse with a long user_id and a String uniqueid.
 */
package com.lanlerio.securitysdk.response;

public class SignUpResponse extends BaseResponse{
	public long user_id;
	public String uniqueid;
}
