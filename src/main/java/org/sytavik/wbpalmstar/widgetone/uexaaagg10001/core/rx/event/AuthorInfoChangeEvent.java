/*
 * Posts a single kind of event, code 101, that carries a type selector and a count.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

public class AuthorInfoChangeEvent extends BaseEvent {

    public static final int CODE_AUTHOR_CHANGE = 101;

    /**
     * 0互动消息数量，1，公告数量
     */
    public int type;

    /**
     * 数量
     */
    public int count;

    /**
     * Neither type nor count is checked, so any pair of ints is passed straight through.
     */
    public static void sendAuthorChanged(int type, int count) {
        AuthorInfoChangeEvent event = new AuthorInfoChangeEvent();
        event.code = CODE_AUTHOR_CHANGE;
        event.type = type;
        event.count = count;
        RxBus.getInstance().post(event);
    }
}
