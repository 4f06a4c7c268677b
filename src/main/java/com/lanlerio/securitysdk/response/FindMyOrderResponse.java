/*
 * Extends BaseResponse with a list of MyOrderEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.MyOrderEntry;

import java.util.List;

public class FindMyOrderResponse extends BaseResponse{
	public List<MyOrderEntry> data;
}
