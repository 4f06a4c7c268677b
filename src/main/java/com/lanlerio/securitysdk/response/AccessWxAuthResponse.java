/*
 * Holder for an errcode/errmsg reply; the sample shows 0 with ok.
 */
package com.lanlerio.securitysdk.response;

public class AccessWxAuthResponse{

//	{"errcode":0,"errmsg":"ok"}
	public int errcode;
	public String errmsg;

}
