/*
 * Carries AttentionEntry items in data; the field comment lists each entry's keys and their code
 * meanings.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.AttentionEntry;

import java.util.List;

public class AttentionResponse extends BaseResponse{

	/**
	 * "user_id":"用户编号",
	 * "user_type":"用户类型：0为家长，1为老师",
	 * "nick_name":"微信昵称",
	 * "head_path":"微信头像",
	 * "sign_title":"个性签名",
	 * "sex":"性别：0为女，1为男",
	 * "level":"等级（分层次类型为0时显示）"
	 *
	 */
	public List<AttentionEntry> data;
}
