/*
 * Adds int id and aid to the common status and message fields.
 */
package com.lanlerio.securitysdk.response;

public class ArticleCommentResponse extends BaseResponse{

	/**
	 * "id":"14"
	 */

	public int id;

	//存储二级评论的时候多返回一个数据
	public int aid;
}
