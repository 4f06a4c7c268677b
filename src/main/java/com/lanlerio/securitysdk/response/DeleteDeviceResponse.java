/*
 * Adds a string sid to BaseResponse.
 */
package com.lanlerio.securitysdk.response;

public class DeleteDeviceResponse extends BaseResponse {

	/**
	 * 删除好友返回{"status":0,"sid":"","message":""}
	 */
	public String sid;
}
