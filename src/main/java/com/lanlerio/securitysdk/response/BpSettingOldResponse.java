/*
 * Adds a boolean isOpen and int data to BaseResponse.
 */
package com.lanlerio.securitysdk.response;

public class BpSettingOldResponse extends BaseResponse{

	public boolean isOpen;
	public int data;

	public BpSettingOldResponse() {
	}


}
