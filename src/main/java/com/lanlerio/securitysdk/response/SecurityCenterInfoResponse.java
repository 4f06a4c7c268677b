/*
 * Extends BaseResponse with two int flag fields, secq_flag and email_flag.
 */
package com.lanlerio.securitysdk.response;

public class SecurityCenterInfoResponse extends BaseResponse{
	public int secq_flag; // 是否有设置密保
	public int email_flag; // 是否有绑定邮箱
}
