/*
 * Reads and writes single values in one SharedPreferences file named "AppInfo", opened in private
 * mode (0) and cached in a static field on first use. Getters fall back to an empty string, 0, 0L
 * or false when a key is absent, and every putValue writes with commit, which blocks until the
 * value is on disk.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPSaveData {
    private static final String TAG = "SPSaveData";
    public static final String KEY_IS_FIRST_STARTUP = "is_first_startup";

    /**
     * Obtained from whichever Context reaches getShared first and reused for all later calls,
     * whatever Context they pass.
     */
    static SharedPreferences mShare;

    private static SharedPreferences getShared(final Context c) {

        if (mShare == null) {
            mShare = c.getSharedPreferences("AppInfo", 0);
        }

        return mShare;
    }

    public static String getString(final Context c, String key) {
        return getShared(c).getString(key, "");
    }

    /**
     * Returns a boxed Long that is never null, since an absent key reads as 0L.
     */
    public static Long getLong(final Context c, String key) {
        return getShared(c).getLong(key, 0L);
    }

    public static int getInt(final Context c, String key) {
        return getShared(c).getInt(key, 0);
    }

    public static boolean getValue(final Context c, String key, boolean defaultValue) {
        return getShared(c).getBoolean(key, defaultValue);
    }

    public static boolean getValue(final Context c, String key) {
        return getShared(c).getBoolean(key, false);
    }

    public static void putValue(final Context c, String key, String value) {
        SharedPreferences.Editor editor = getShared(c).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putValue(final Context c, String key, int value) {
        SharedPreferences.Editor editor = getShared(c).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putValue(final Context c, String key, long value) {
        SharedPreferences.Editor editor = getShared(c).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putValue(final Context c, String key, float value) {
        SharedPreferences.Editor editor = getShared(c).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void putValue(final Context c, String key, boolean value) {
        SharedPreferences.Editor editor = getShared(c).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

}
