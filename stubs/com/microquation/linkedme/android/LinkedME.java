// Stands in for the LinkedME deep-link SDK (com.microquation.linkedme.android): set-up succeeds, no deep link ever arrives.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME sInstance;

    public static synchronized LinkedME getInstance() {
        if (sInstance == null) {
            sInstance = new LinkedME();
        }
        return sInstance;
    }

    public static LinkedME getInstance(Context context) {
        return getInstance();
    }

    public void setImmediate(boolean immediate) {
    }
}
