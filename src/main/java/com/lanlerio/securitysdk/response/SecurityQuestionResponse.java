/*
 * Extends BaseResponse with a list of Data entries, each holding three strings: q1_num, q2_num and
 * q3_num.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class SecurityQuestionResponse extends BaseResponse{
	public List<Data> data;
	
	public class Data
	{
		public String q1_num;
		public String q2_num;
		public String q3_num;
	}
}
