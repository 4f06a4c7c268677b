/*
 * Device-related bus events, each posted by a static helper that sets the code. For the cycler and
 * factory-default events, the helper also puts the affected device in the inherited device field.
 * Codes 101–106 repeat numbers used by other event classes, so subscribers need the class as well
 * as the code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.model.entity.Device;

public class DeviceEvent extends BaseEvent {
	public static final int CODE_CURRENT_DEVICE_UPDATED = 101;
	public static final int CODE_NO_CURRENT_DEVICE_YET = 102;
	public static final int CODE_DEVICE_CHANGED = 103;
	public static final int CODE_UPDATE_DEVICE_LIST_REQUEST = 104;
	public static final int CODE_CYCLER = 105;
	public static final int CODE_FACTORY_DEFAULT = 106;

	/**
	 * The changed and current-updated events carry only the code, and device stays null.
	 */
	public static void sendDeviceChangedEvent() {
		DeviceEvent event = new DeviceEvent();
		event.code = CODE_DEVICE_CHANGED;
		RxBus.getInstance().post(event);
	}

	public static void sendCurrentDeviceChangedEvent() {
		DeviceEvent event = new DeviceEvent();
		event.code = CODE_CURRENT_DEVICE_UPDATED;
		RxBus.getInstance().post(event);
	}

	public static final int MODIFY_NICKNAME = 1;

	public static void sendUpdateDeviceInfo(String addressName) {
		DeviceEvent event = new DeviceEvent();
		event.code = CODE_UPDATE_DEVICE_LIST_REQUEST;
		RxBus.getInstance().post(event);
	}

	/**
	 * The device is passed on as given, with no null check.
	 */
	public static void sendDeviceCyclerEvent(Device device) {
		DeviceEvent event = new DeviceEvent();
		event.code = CODE_CYCLER;
		event.device = device;
		RxBus.getInstance().post(event);
	}
	public static void sendDeviceFactoryDefaultEvent(Device device) {
		DeviceEvent event = new DeviceEvent();
		event.code = CODE_FACTORY_DEFAULT;
		event.device = device;
		RxBus.getInstance().post(event);
	}
}
