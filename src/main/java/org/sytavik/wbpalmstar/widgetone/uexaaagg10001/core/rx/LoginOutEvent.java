/*
 * Posts a logout event whose code stays 0, so subscribers must match it by its class.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

public class LoginOutEvent extends BaseEvent {
	public static void sendLoginOutEvent() {
		LoginOutEvent event = new LoginOutEvent();
		RxBus.getInstance().post(event);
	}
}
