/*
 * Bus event with a string map in obj and a phone string; callers set both.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import java.util.Map;

public class DevicePhoneEvent extends BaseEvent<Map<String,String>>{
	public static final int CODE_MODIFY_SINGLE_DEVICEPHONE= 10;
	public String phone;
}
