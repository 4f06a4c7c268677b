/*
 * Device binding event. The sender drops a null device; otherwise it wraps the device and posts
 * it, and subscribers read it through getDevice.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import com.lanlerio.model.entity.Device;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

/**
 * 绑定设备事件
 */
public class RYBindingEvent {
    private Device device;

    /**
     * 发送绑定设备事件，设备为空时不发送
     *
     * @param device
     */
    public static void bindingDevice(Device device) {
        // A null input returns before posting, so every event from this sender carries a non-null
        // device.
        if (device == null)
            return;

        RYBindingEvent event = new RYBindingEvent();
        event.device = device;
        RxBus.getInstance().post(event);
    }

    public Device getDevice() {
        return device;
    }
}
