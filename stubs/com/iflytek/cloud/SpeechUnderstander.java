// Stands in for the iFlytek MSC speech SDK (com.iflytek.cloud): initialises, but no speech engine is here to listen.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUnderstander {
    /** The code returned when understanding can't start: no speech engine on this device. */
    public static final int ERROR_NO_ENGINE = 21001;

    public static SpeechUnderstander createUnderstander(Context context, InitListener listener) {
        SpeechUnderstander understander = new SpeechUnderstander();
        listener.onInit(0);
        return understander;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startUnderstanding(SpeechUnderstanderListener listener) {
        return ERROR_NO_ENGINE;
    }

    public void stopUnderstanding() {
    }

    public boolean destroy() {
        return true;
    }
}
