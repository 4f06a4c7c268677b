/*
 * Extends BaseResponse with a list of RechargeEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.RechargeEntry;

import java.util.List;

public class FindRechargeResponse extends BaseResponse{
	public List<RechargeEntry> data;
}
