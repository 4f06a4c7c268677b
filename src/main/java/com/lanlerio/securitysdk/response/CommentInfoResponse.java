/*
 * Carries one parent comment plus its replies, which arrive either in data or in reps.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.ArticleCommentEntry;
import com.lanlerio.model.entity.ReplyEntry;

import java.util.List;

public class CommentInfoResponse extends BaseResponse{

	/**
	 * {"status":0, "comment":{},"data":[]}
	 */

	public ArticleCommentEntry comment;

	public List<ReplyEntry> data;

	/**
	 * 新版本获取二级评论接口
	 */
	public List<ReplyEntry> reps;
}
