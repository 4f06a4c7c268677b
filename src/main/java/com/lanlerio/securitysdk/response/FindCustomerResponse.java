/*
 * Extends BaseResponse with a list of CustomerEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.CustomerEntry;

import java.util.List;

public class FindCustomerResponse extends BaseResponse{
	public List<CustomerEntry> data;
}
