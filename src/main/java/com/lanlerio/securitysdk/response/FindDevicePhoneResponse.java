/*
 * Extends BaseResponse with a list of DevicePhone records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.DevicePhone;

import java.util.List;

public class FindDevicePhoneResponse extends BaseResponse{
	public List<DevicePhone> data;
}
