/*
 * Extends BaseResponse with a UserDeviceInfo list and a toString that prints message, status and
 * that list.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.UserDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class FindUserDeviceInfoResponse extends BaseResponse {
    /**
     * Starts as an empty list, so a new instance has non-null data until it is reassigned.
     */
    public List<UserDeviceInfo> data = new ArrayList<>();

    @Override
    public String toString() {
        return "FindUserDeviceInfoResponse{" +
                "message='" + message + '\'' +
                ", status=" + status +
                ", data=" + data +
                '}';
    }
}
