package com.lanlerio.im.utils;

import android.content.Context;

import cn.rongcloud.rtc.RongRTCEngine;

/**
 * Readies the RTC engine before a call screen uses it.
 */
public class VideoUtils {

    public static void init(Context context) {
        RongRTCEngine.init(context.getApplicationContext(), "");
    }
}
