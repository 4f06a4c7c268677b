package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.BabyHotEntry;

import java.util.List;

/**
 * 热榜接口返回参数
 */
public class BabyHotResponse extends BaseResponse {

	/**
	 * 排名内容列表
	 */
	public List<BabyHotEntry> data;
}
