/*
 * Extends BaseResponse with a list of MyCommentEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.MyCommentEntry;

import java.util.List;

public class MyCommentResponse extends BaseResponse{
	public List<MyCommentEntry> data;
}
