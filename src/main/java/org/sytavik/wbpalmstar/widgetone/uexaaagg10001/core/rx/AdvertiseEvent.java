/*
 * Bus event whose obj carries a start-screen advertisement; getInstance sets only the code, and
 * callers fill obj themselves.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.securitysdk.response.StartAdvResponse;

public class AdvertiseEvent extends BaseEvent<StartAdvResponse.Advertise> {
	/**
	 * This is 0, the same as an event whose code was never set.
	 */
	public static final int CODE_FIND_START_ADV = 0;

	public static AdvertiseEvent getInstance(int Code) {
		AdvertiseEvent event = new AdvertiseEvent();
		event.code = Code;
		return event;
	}
}
