// Stand-in for ActiveAndroid's util.Log: android.util.Log, switched by ActiveAndroid.setLoggingEnabled.
package com.activeandroid.util;

public final class Log {
    static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Log.enabled = enabled;
    }

    public static int d(String tag, String msg) {
        return enabled ? android.util.Log.d(tag, msg) : 0;
    }
}
