package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.BabyArtEntry;

import java.util.List;

/**
 * 轮播图接口返回内容
 */
public class BabyBannerResponse extends BaseResponse {

	/**
	 * 内容列表
	 */
	public List<BabyArtEntry> data;
}
