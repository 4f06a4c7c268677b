/*
 * Plain holder for a token reply whose field names match the JSON keys listed in its comment.
 */
package com.lanlerio.securitysdk.response;

public class AccessWXResponse {

	//		"access_token":"ACCESS_TOKEN",
	//		"expires_in":7200,
	//		"refresh_token":"REFRESH_TOKEN",
	//		"openid":"OPENID",
	//		"scope":"SCOPE",
	//		"unionid":"UNIONID"
	public String access_token;
	public int expires_in;
	public String refresh_token;
	public String openid;
	public String scope;
	public String unionid;
}
