/*
 * Posts configuration events. The sender forwards whatever code it receives, and CODE_UP_CONFIG
 * (101) is the only code the class defines.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

public class ConfigEvent extends BaseEvent {

    public static final int CODE_UP_CONFIG = 101;

    /**
     * 发送获取通知配置事件
     *
     * @param code
     */
    public static void sendConfigEvent(int code) {
        ConfigEvent event = new ConfigEvent();
        event.code = code;
        RxBus.getInstance().post(event);
    }
}
