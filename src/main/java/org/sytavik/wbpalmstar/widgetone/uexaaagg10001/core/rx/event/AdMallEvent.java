/*
 * A BaseEvent typed to AdvMallInfo, with a single download-response code of 102 and no sender
 * method.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import com.lanlerio.model.entity.AdvMallInfo;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;

public class AdMallEvent extends BaseEvent<AdvMallInfo> {

    public static int CODE_DOWNLOAD_RESPONSE = 102;
}
