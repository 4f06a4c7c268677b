package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.NoteItemEntry;

import java.util.List;

/**
 * 请求关注宝圈接口返回内容
 */
public class BabyCircleAttentionResponse extends BaseResponse {

	/**
	 * 内容列表
	 */
	public List<NoteItemEntry> attentioncnt;
}
