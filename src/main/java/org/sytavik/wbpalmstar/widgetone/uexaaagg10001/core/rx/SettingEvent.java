/*
 * Event carrying a Setting payload, created with one of the four request or response codes through
 * the BaseEvent(int) constructor, plus a DialogFragment reference that travels with it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import android.support.v4.app.DialogFragment;

import com.lanlerio.model.entity.Setting;

public class SettingEvent extends BaseEvent<Setting>{
    public static final int CODE_FIND_SETTING_INFO = 1;
    public static final int CODE_FIND_SETTING_INFO_RESPONSE = 2;
    public static final int CODE_UP_SETTING_SOS_NUMBER = 3;
    public static final int CODE_UP_SETTING_RESPONSE = 4;
    public DialogFragment fragment;

    public SettingEvent(int i) {
        super(i);
    }
}
