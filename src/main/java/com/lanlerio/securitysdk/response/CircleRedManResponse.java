/*
 * Carries CircleRedManEntry items in data; the sample shows an empty list.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.CircleRedManEntry;

import java.util.List;

public class CircleRedManResponse extends BaseResponse{

	/**
	 * {"status":0, "data":[]}
	 */

	public List<CircleRedManEntry> data;
}
