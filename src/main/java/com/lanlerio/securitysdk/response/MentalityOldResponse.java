/*
 * Extends BaseResponse with a list of MentalityOldEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.MentalityOldEntry;

import java.util.List;

public class MentalityOldResponse extends BaseResponse{
	public List<MentalityOldEntry> data;
}
