package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.sound;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.util.LruCache;

/**
 * Memory cache of decoded voice messages (16-bit PCM), keyed by the AMR file's content, so a
 * voice played again is not decoded again. init sizes it to a sixteenth of the app's memory.
 */
public class KCacheUtils {
    private static LruCache<String, short[]> sCache;

    public static void init(Context context) {
        if (sCache != null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        sCache = new LruCache<String, short[]>(am.getMemoryClass() * 1024 * 1024 / 16) {
            @Override
            protected int sizeOf(String key, short[] value) {
                return value.length * 2;
            }
        };
    }

    static short[] get(String key) {
        return sCache == null ? null : sCache.get(key);
    }

    static void put(String key, short[] pcm) {
        if (sCache != null) {
            sCache.put(key, pcm);
        }
    }
}
