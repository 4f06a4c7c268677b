/*
 * Carries a list of NoteItemEntry items in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.NoteItemEntry;

import java.util.List;

public class BabyCircleNoteResponse extends BaseResponse {

	/**
	 * 内容列表
	 */
	public List<NoteItemEntry> data;
}
