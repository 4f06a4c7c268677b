/*
 * Extends BaseResponse with a list of GrowthValueEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.GrowthValueEntry;

import java.util.List;

public class GrowthValueResponse extends BaseResponse{
	public List<GrowthValueEntry> data;
}
