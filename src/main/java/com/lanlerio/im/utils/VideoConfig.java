package com.lanlerio.im.utils;

import android.content.Context;

import com.lanlerio.util.SpUtils;

/**
 * Video call settings in their own preferences file: the RongCloud token, the start time of the
 * last call handled per room and the engine flags. init runs once in the Application.
 */
public class VideoConfig {
    private static final String KEY_TOKEN = "lanlerio.video.token";
    private static VideoConfig sInstance;
    private final SpUtils sp;

    private VideoConfig(Context context) {
        sp = SpUtils.getInstance(context, "video_config");
    }

    public static void init(Context context) {
        sInstance = new VideoConfig(context.getApplicationContext());
    }

    public static VideoConfig getInstance() {
        return sInstance;
    }

    public String getToken() {
        return sp.getString(KEY_TOKEN);
    }

    public void setToken(String token) {
        sp.putString(KEY_TOKEN, token);
    }

    public String getString(String key) {
        return sp.getString(key);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key);
    }

    public long getLong(String key) {
        return sp.getLong(key);
    }

    public void put(String key, String value) {
        sp.putString(key, value);
    }

    public void put(String key, long value) {
        sp.putLong(key, value);
    }
}
