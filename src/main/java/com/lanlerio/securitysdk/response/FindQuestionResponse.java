/*
 * Extends BaseResponse with a list of QuestionEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.QuestionEntry;

import java.util.List;

public class FindQuestionResponse extends BaseResponse{
	public List<QuestionEntry> data;
}
