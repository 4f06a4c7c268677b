/*
 * Posts a message-read event with code 101 on RxBus; the event holds no data besides its code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

public class MessageReadEvent extends BaseEvent {
    public static final int CODE_RESPONSE = 101;

    /***
     *  消息已读   通知
     */
    public static void sendMessageReadEvent() {
        MessageReadEvent event = new MessageReadEvent();
        event.code = CODE_RESPONSE;
        RxBus.getInstance().post(event);
    }
}
