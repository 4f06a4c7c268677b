/*
 * Carries chat messages in data along with int singleChat and groupChat values; MessageData
 * describes one voice or image message.
 */
package com.lanlerio.securitysdk.response;

import java.util.Date;
import java.util.List;

public class ChatRecordResponse extends BaseResponse{
	/**
	 * 语音列表
	 */
	public List<MessageData> data;

	public int singleChat;

	public int groupChat;

	@Override
	public String toString() {
		// Includes data, which prints each MessageData through its own toString.
		return "ChatRecordResponse{" +
				"data=" + data +
				", singleChat=" + singleChat +
				", groupChat=" + groupChat +
				'}';
	}

	/**
	 * Static nested class, so it can be created without an enclosing ChatRecordResponse.
	 */
	public static class MessageData {

		// 宝贝的user_id
		public long user_id;

		// 设备的device_id
		public String device_info_id;

		// 消息类型,0大人，1 宝贝,2 系统
		public int type;

		// 文件类型,0 语音，1 图片
		public int file_type;

		public int flag;

		// 文件大小
		public long size;

		// 文件的路径
		public String path;

		/**
		 * Two date fields, create_time and createtime, exist side by side; both are printed by
		 * toString.
		 */
		public Date create_time;

		public Date createtime;

		public String message;

		@Override
		public String toString() {
			return "MessageData{" +
					"user_id=" + user_id +
					", device_info_id='" + device_info_id + '\'' +
					", type=" + type +
					", file_type=" + file_type +
					", flag=" + flag +
					", size=" + size +
					", path='" + path + '\'' +
					", create_time=" + create_time +
					", createtime=" + createtime +
					", message='" + message + '\'' +
					'}';
		}
	}
}
