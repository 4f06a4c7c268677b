package com.lanlerio.securitysdk.response;

import java.util.List;

/**
 *	{"status":0, "message":"", "message":[{"id":"消息编号","user_id":"用户编号","path":"消息路径","type":"0 大人，1 宝贝，2 系统","file_type":"文件类型,0 语音，1 图片"},{"id":"消息编号","user_id":"用户编号","path":"消息路径","type":"0 大人，1 宝贝，2 系统","file_type":"文件类型,0 语音，1 图片"}],"photocount":"图片数量,三个小时周期","photomessage":[{"size":大小,"id":"消息编号","user_id":"用户编号","path":"图片的全路径","type":"0 大人，1 宝贝，2 系统","file_type":"文件类型,0 语音，1 图片"}, ...]}
 */
public class AudioRecordResponse {


	/**
	 * Stands apart from BaseResponse, whose message is a String; here message is a list.
	 */
	public int status;

	/**
	 * Both lists share MessageItem, which has no file_type field, so that key from the sample is
	 * not kept.
	 */
	public List<MessageItem> message, photomessage;

	public int photocount;

	public class MessageItem {
		public long id;
		public long user_id;
		public String path;
		public int type;
		public long size;//文件大小
	}

}
