/*
 * An address book event typed to TelBookX that defines download codes 101 and 102 and has no
 * sender.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import com.lanlerio.model.entity.TelBookX;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;

/**
 *
 * 通讯录事件
 *
 */
public class TelBookXEvent extends BaseEvent<TelBookX>{

    public static final int CODE_DOWNLOAD = 101;
    public static final int CODE_DOWNLOAD_RESPONSE = 102;
}
