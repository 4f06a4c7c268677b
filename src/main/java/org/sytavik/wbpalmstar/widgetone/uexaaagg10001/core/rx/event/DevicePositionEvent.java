/*
 * Posts device-position and address updates. Both senders share one event class whose payload is
 * typed Object, so the code decides what obj holds.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import com.lanlerio.model.entity.DevicePosition;

import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

/**
 * Because the type is Object, a subscriber must cast obj: code 101 means Map<String,
 * DevicePosition> and code 102 means Map<String, String>.
 */
public class DevicePositionEvent extends BaseEvent<Object> {

    public static final int CODE_UPDATE_DEVICEPOSITION = 101;
    public static final int CODE_UPDATE_ADDRESS = 102;

    /**
     * 定位点map更新 通知
     */
    public static void sendDevicePositionEvent(Map<String, DevicePosition> deviceMap) {
        DevicePositionEvent event = new DevicePositionEvent();
        event.code = CODE_UPDATE_DEVICEPOSITION;
        // The caller's map reference is stored here, not a copy of the map.
        event.obj = deviceMap;
        RxBus.getInstance().post(event);
    }

    /**
     * 地址信息更新
     */
    public static void sendAddressEvent(Map<String, String> addressMap) {
        DevicePositionEvent event = new DevicePositionEvent();
        event.code = CODE_UPDATE_ADDRESS;
        event.obj = addressMap;
        RxBus.getInstance().post(event);
    }
}
