/*
 * Posts push-service tokens to the bus. Both helpers store the value in token and differ only in
 * code, 101 or 102, so subscribers tell the sources apart by code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

public class HuaWeiPushEvent extends BaseEvent {

	public static final int CODE_HUAWEI_PUSH_TOKEN = 101;
	public static final int CODE_XIAOMI_PUSH_TOKEN = 102;
	public String token;

	public static void sendHuaWeiTokenEvent(String token) {
		HuaWeiPushEvent event = new HuaWeiPushEvent();
		event.code = CODE_HUAWEI_PUSH_TOKEN;
		event.token = token;
		RxBus.getInstance().post(event);
	}

	public static void sendXiaoMiRegIdEvent(String regId) {
		HuaWeiPushEvent event = new HuaWeiPushEvent();
		event.code = CODE_XIAOMI_PUSH_TOKEN;
		event.token = regId;
		RxBus.getInstance().post(event);
	}
}
