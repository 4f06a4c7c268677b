/*
 * Extends BaseResponse with an int total_num beside a PublishArticleEntry list.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.PublishArticleEntry;

import java.util.List;

public class PublishArtResponse extends BaseResponse{
	public int total_num;
	public List<PublishArticleEntry> data;
}
