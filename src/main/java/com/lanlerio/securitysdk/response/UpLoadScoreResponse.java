/*
 * Carries one int and two strings beyond BaseResponse.
 */
package com.lanlerio.securitysdk.response;

public class UpLoadScoreResponse extends BaseResponse {
	public int heart;
	public String img_q;
	public String img_h;
}
