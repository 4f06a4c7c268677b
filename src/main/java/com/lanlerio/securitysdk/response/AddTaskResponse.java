/*
 * Adds a string rwid and an int data to BaseResponse.
 */
package com.lanlerio.securitysdk.response;

public class AddTaskResponse extends BaseResponse {

	public String rwid;

	public int data;
}
