/*
 * Posts an empty cancel-call event; with no fields, the event's class is the whole signal.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

/**
 * 取消呼叫
 */
public class RYCancelCallEvent {
    public static void sendCancelCallEvent() {
        RYCancelCallEvent event = new RYCancelCallEvent();
        RxBus.getInstance().post(event);
    }
}
