/*
 * Posts the carousel request event over RxBus.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

public class CycleEvent extends BaseEvent {
    public static final int CODE_REQUEST = 101;
    /**
     * CODE_RESPONSE is defined but no sender in this class uses it; only the request code 101 is
     * posted here.
     */
    public static final int CODE_RESPONSE = 102;

    /**
     * 发送获取轮播图请求
     */
    public static void sendCycleEventRequest() {
        CycleEvent event = new CycleEvent();
        event.code = CODE_REQUEST;
        RxBus.getInstance().post(event);
    }
}
