/*
 * Extends BaseResponse with a list of DevicePosition records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.DevicePosition;

import java.util.List;

public class FindLastPositionResponse extends BaseResponse {
    public List<DevicePosition> data;
}
