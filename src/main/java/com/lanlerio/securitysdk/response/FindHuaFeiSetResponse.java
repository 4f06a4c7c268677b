/*
 * Extends BaseResponse with a list of HuaFeiSetEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.HuaFeiSetEntry;

import java.util.List;

public class FindHuaFeiSetResponse extends BaseResponse{
	public List<HuaFeiSetEntry> data;
}
