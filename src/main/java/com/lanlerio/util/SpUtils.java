/*
 * Wraps one private SharedPreferences file with typed getters that fall back to a default, and
 * putters that write through apply(). A wrapper holds no other state, so getDefault and
 * getInstance build a fresh one on each call, and several may point at the same file. Doubles have
 * no native slot: they are stored as String.valueOf text and must be read back with getDouble.
 */
package com.lanlerio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private SharedPreferences preferences;

    public SpUtils(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context, String name) {
        return new SpUtils(context, name);
    }

    /**
     * Every getDefault caller shares this one file, so keys such as LOGIN_TYPE and SHARE_URL that
     * are read elsewhere live here.
     */
    public static SpUtils getDefault(Context context) {
        return new SpUtils(context, "guanailiao");
    }

    public boolean getBoolean(String name) {
        return this.getBoolean(name, false);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        // If the key was stored under another type, the typed getter throws; the catch returns the
        // default instead.
        try {
            return this.preferences.getBoolean(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void putBoolean(String name, boolean value) {
        // apply() updates memory at once and writes the file in the background, so a following get
        // sees the value.
        this.preferences.edit().putBoolean(name, value).apply();
    }

    public int getInt(String name) {
        return this.getInt(name, 0);
    }

    public int getInt(String name, int defaultValue) {
        try {
            return this.preferences.getInt(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void putInt(String name, int value) {
        this.preferences.edit().putInt(name, value).apply();
    }

    public long getLong(String name) {
        return this.getLong(name, 0L);
    }

    public long getLong(String name, long defaultValue) {
        try {
            return this.preferences.getLong(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void putLong(String name, long value) {
        this.preferences.edit().putLong(name, value).apply();
    }

    public void putFloat(String name, float value) {
        this.preferences.edit().putFloat(name, value).apply();
    }

    public float getFloat(String name) {
        return this.getFloat(name, 0.0F);
    }

    public float getFloat(String name, float defaultValue) {
        try {
            return this.preferences.getFloat(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public String getString(String name) {
        return this.getString(name, "");
    }

    public String getString(String name, String defaultValue) {
        try {
            return this.preferences.getString(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void putString(String name, String value) {
        this.preferences.edit().putString(name, value).apply();
    }

    public Double getDouble(String name) {
        // A missing key parses "0" to 0.0, and text that is not a number also gives 0.0.
        String value = this.preferences.getString(name, "0");

        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0.0D;
        }
    }

    public double getDouble(String name, double defaultValue) {
        // defaultValue only supplies the text for a missing key; unparseable stored text gives
        // 0.0.
        String value = this.preferences.getString(name, String.valueOf(defaultValue));

        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0.0D;
        }
    }

    public void putDouble(String name, double value) {
        // Stored as text, e.g. 1.5 becomes "1.5". getFloat or getLong on this key would hit the
        // type mismatch and return their default.
        this.preferences.edit().putString(name, String.valueOf(value)).apply();
    }
}
