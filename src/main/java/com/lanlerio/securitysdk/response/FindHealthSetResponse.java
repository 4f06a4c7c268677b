/*
 * Extends BaseResponse with a list of HealthSet records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.HealthSet;

import java.util.List;

public class FindHealthSetResponse extends BaseResponse{
	public List<HealthSet> data;
}
