/*
 * Event whose BaseEvent payload type is a map of Position values, plus a single Position.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Position;

public class PositionEvent extends BaseEvent<Map<String,Position>>{
    static final public int CODE_ADDRESS_UPDATED = 101;
    public Position position;
}
