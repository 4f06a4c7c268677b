/*
 * Posts a single event, code 101, named for checking the MQTT service; it carries nothing besides
 * the code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

/**
 * MQTT通知
 */
public class MQTTEvent {

    public static final int CHECK_MQTTSERVICE = 101;

    public int code;

    public static void sendCheckMQTTServiceEvent(){
        MQTTEvent event = new MQTTEvent();
        event.code = CHECK_MQTTSERVICE;
        RxBus.getInstance().post(event);
    }
}
