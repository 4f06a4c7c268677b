package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.BpmBloodPressure;

import java.util.List;

/**
 * 设备血压信息返回类
 */
public class FindBpInfoResponse extends BaseResponse {

	/**
	 * "device_info_id":"863452029818496",
	 "id":22,
	 "test_level":2,
	 "diastolic":72.0,
	 "heartrate":80.0,
	 "systolic":119.0,
	 "gift_status":1,
	 "test_time":"00:08"
	 */

	public List<BpmBloodPressure> data;
}
