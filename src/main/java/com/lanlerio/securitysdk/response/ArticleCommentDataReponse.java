/*
 * Holds a page of ArticleCommentEntry items in data plus an int cursor.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.ArticleCommentEntry;

import java.util.List;

public class ArticleCommentDataReponse extends BaseResponse{

	public int cursor;

	public List<ArticleCommentEntry> data;

}
