// Stands in for the RongCloud RTC SDK (cn.rongcloud.rtc): its log, written to the Android log.
package cn.rongcloud.rtc.engine.binstack.util;

import android.util.Log;

public class FinLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
