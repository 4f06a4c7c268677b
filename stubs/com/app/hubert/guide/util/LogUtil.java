// Stands in for NewbieGuide's LogUtil (com.app.hubert.guide.util).
package com.app.hubert.guide.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "NewbieGuide";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
