/*
 * Extends BaseResponse with two int fields, oldstep and oldturnover, beside a HealthData list.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.securitysdk.model.HealthData;

import java.util.List;

public class FindHealthResponse extends BaseResponse{
	public int oldstep;
    public int oldturnover;
	public List<HealthData> data;
}
