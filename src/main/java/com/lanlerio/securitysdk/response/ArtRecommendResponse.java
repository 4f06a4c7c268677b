/*
 * Wraps a single article record in data; besides its own fields, the record carries rec_list, a
 * nested list of BabyArtEntry items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.BabyArtEntry;

import java.util.List;

public class ArtRecommendResponse extends BaseResponse{

	public ArtRecommendEntry data;

	/**
	 * Non-static inner class, so each instance is tied to an enclosing response.
	 */
	public class ArtRecommendEntry {
		public String aid;
		public String art_desc;
		public String nick_name;
		public String head_path;
		public String art_user_id;
		public String art_path;
		public String title;
		public int art_type;
		public String icon_path;
		public String read_num;
		public String publish_time;
		public int level;
		public int cmt_sw_flag;

		public List<BabyArtEntry> rec_list;//潮文适宜推荐列表
	}

}
