package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.BabyArtEntry;

import java.util.List;

/**
 * 国学或者英语(data)的信息类
 */
public class BabyArtResponse extends BaseResponse {

	/**
	 * 视频内容列表
	 */
	public List<BabyArtEntry> data;

	/**
	 * 今日精彩推荐列表
	 */
	public List<BabyArtEntry> fine_date;
}
