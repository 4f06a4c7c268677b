/*
 * Extends BaseResponse with a list of Wifi records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.Wifi;

import java.util.List;

public class FindWifiInfoResponse extends BaseResponse {
    public List<Wifi> data;
}
