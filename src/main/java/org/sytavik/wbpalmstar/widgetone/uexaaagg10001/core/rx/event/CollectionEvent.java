/*
 * A plain code holder outside BaseEvent; the code is fixed at construction, and this class posts
 * nothing itself.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

public class CollectionEvent {
    public static final int CODE_REQUEST_PHONE_INFO = 101;
    public static final int CODE_RESPONSE_PHONE_INFO = 102;

    public int code;

    public CollectionEvent(int code) {
        this.code = code;
    }
}
