/*
 * Carries counts, follow states and a page URL for a profile, plus a list of Data user records.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class EduHomeResponse extends BaseResponse {

	public int fs_count;
	public int gz_count;
	public int sc_count;
	public int per_level;

	//0未关注,1已关注,2互相关注
	public int ta_gz_wo;
	public int wo_gz_ta;

	public String writeArticleUrl;

	public List<Data> data;

	/**
	 * Static nested class, so it can be created on its own.
	 */
	public static class Data {
		public long user_id;
		public String guardian;
		/** 2-默认关注, 1-已关注, 0-未关注 */
		public int status;
		public int level;
		public String descr;
		public String path;
		public String remark;
		public int sex;
	}
}
