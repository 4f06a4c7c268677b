/*
 * Extends BaseResponse with a list of OrderDetailEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.OrderDetailEntry;

import java.util.List;

public class FindOrderDetailResponse extends BaseResponse{
	public List<OrderDetailEntry> data;
}
