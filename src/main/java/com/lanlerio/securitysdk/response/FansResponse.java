package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.FansEntry;

import java.util.List;

/**
 * 粉丝信息列表
 */
public class FansResponse extends BaseResponse {

	/**
	 * nickname 微信昵称
	 */
	public List<FansEntry> data;

}
