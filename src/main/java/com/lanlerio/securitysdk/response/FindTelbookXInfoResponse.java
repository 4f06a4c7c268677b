/*
 * Extends BaseResponse with a TelBookX list plus an int max_count.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.TelBookX;

import java.util.List;

public class FindTelbookXInfoResponse extends BaseResponse{
	public List<TelBookX> data;
	public int max_count;
}
