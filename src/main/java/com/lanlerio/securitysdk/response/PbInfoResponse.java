/*
 * Extends BaseResponse with a list of PbInfoEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.PbInfoEntry;

import java.util.List;

public class PbInfoResponse extends BaseResponse{
	public List<PbInfoEntry> data;
}
