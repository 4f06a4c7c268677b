/*
 * Carries one VIP center entry and a long score beyond BaseResponse.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.VipCenterEntry;

public class VipCenterResponse extends BaseResponse {
    public VipCenterEntry data;
    public long score;
}
