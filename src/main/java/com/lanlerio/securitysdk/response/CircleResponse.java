/*
 * Carries a list of CircleEntry articles in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.CircleEntry;

import java.util.List;

public class CircleResponse extends BaseResponse{

	// 文章内容
	public List<CircleEntry> data;
}
