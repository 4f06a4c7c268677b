/*
 * Extends BaseResponse with a list of SafeZone records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.SafeZone;

import java.util.List;

public class FindRailResponse1 extends BaseResponse {
    public List<SafeZone> data;
}
