package com.lanlerio.securitysdk.response;

import com.lanlerio.securitysdk.model.Bpm;

import java.util.List;

/**
 * The sample sends every value as a string, including create_time in milliseconds.
 */
public class FindBmpInfoResponse extends BaseResponse {

	/**
	 *   "create_time":"1461714554000",
	 "dbp":"82",
	 "difusionSpeed":"28",
	 "id":"1",
	 "spo":"100",
	 "name":"8888888888",
	 "pcp":"98",
	 "om":"81",
	 "pdp":"84",
	 "diffusion":"17",
	 "huxi":"19",
	 "systolic":"136",
	 "manufacturer":"byd",
	 "heartRate":"70",
	 "pressat":"11",
	 "qxs":"0",
	 "bpmId":"1",
	 "online":"0"
	 */

	public List<Bpm> data;
}
