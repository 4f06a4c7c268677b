/*
 * An event typed to VoiceTMClockInfo that defines download codes 101 and 102 and has no sender of
 * its own.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import com.lanlerio.model.entity.VoiceTMClockInfo;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;

/**
 *
 * 播报
 *
 */
public class VoiceTMClockInfoEvent extends BaseEvent<VoiceTMClockInfo>{

    public static final int CODE_DOWNLOAD = 101;
    public static final int CODE_DOWNLOAD_RESPONSE = 102;
}
