/*
 * Extends BaseResponse with a list of CorrectEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.CorrectEntry;

import java.util.List;

public class PositionCorrectResponse extends BaseResponse {
    public List<CorrectEntry> data;
}
