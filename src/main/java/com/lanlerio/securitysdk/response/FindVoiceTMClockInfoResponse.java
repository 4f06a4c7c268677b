/*
 * Extends BaseResponse with a VoiceTMClockInfo list plus an int max_count.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.VoiceTMClockInfo;

import java.util.List;

public class FindVoiceTMClockInfoResponse extends BaseResponse {
    public List<VoiceTMClockInfo> data;
    public int max_count;
}
