/*
 * Carries blood-pressure readings in data, each a PcpPdp with systolic and diastolic ints, a
 * device id and a report time.
 */
package com.lanlerio.securitysdk.response;

import java.util.Date;
import java.util.List;

/**
 * 收缩压舒张压返回内容类
 */
public class FindBpxyInfoResponse extends BaseResponse {


	public List<PcpPdp> data;

	public static class PcpPdp {

		//编号
		public long id;

		//收缩压
		public int pcp;

		//舒张压
		public int pdp;

		public String device_info_id;


		//数据上报时间
		public Date createtime;
	}

}
