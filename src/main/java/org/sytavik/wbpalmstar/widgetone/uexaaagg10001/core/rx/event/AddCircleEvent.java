/*
 * Posts circle add, delete and enter events on the shared RxBus instance. Each static sender
 * builds a fresh event, sets its code to one of the three constants and posts it. Only the enter
 * sender also fills q_id.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

public class AddCircleEvent extends BaseEvent {
    public static final int CODE_ADD_CIRCLE = 101;
    public static final int CODE_DEL_CIRCLE = 102;
    public static final int CODE_READ_CIRCLE_INFO = 103;

    /**
     * Set only for CODE_READ_CIRCLE_INFO; add and delete events leave it at 0.
     */
    public long q_id;

    public static void sendAddCircleEvent() {
        AddCircleEvent event = new AddCircleEvent();
        event.code = CODE_ADD_CIRCLE;
        RxBus.getInstance().post(event);
    }

    public static void sendDelCircleEvent() {
        AddCircleEvent event = new AddCircleEvent();
        event.code = CODE_DEL_CIRCLE;
        RxBus.getInstance().post(event);
    }

    public static void sendEnterCircleEvent(long q_id) {
        AddCircleEvent event = new AddCircleEvent();
        event.code = CODE_READ_CIRCLE_INFO;
        event.q_id = q_id;
        RxBus.getInstance().post(event);
    }
}
