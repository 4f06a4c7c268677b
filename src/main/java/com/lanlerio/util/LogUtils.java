package com.lanlerio.util;

import android.util.Log;

/**
 * App log: writes through android.util.Log under one tag while debuggable (the default).
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    private static boolean sDebuggable = true;

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static void log(Object msg) {
        log(TAG, msg);
    }

    public static void log(String tag, Object msg) {
        if (sDebuggable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg, Throwable tr) {
        if (sDebuggable) {
            Log.e(tag, msg, tr);
        }
    }

    public static void i(String msg) {
        if (sDebuggable) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (sDebuggable) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (sDebuggable) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (sDebuggable) {
            Log.e(TAG, msg);
        }
    }
}
