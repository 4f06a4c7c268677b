// Stands in for the iFlytek MSC speech SDK (com.iflytek.cloud): initialises, but no understanding service is here.
package com.iflytek.cloud;

import android.content.Context;

public class TextUnderstander {
    public static TextUnderstander createTextUnderstander(Context context, InitListener listener) {
        TextUnderstander understander = new TextUnderstander();
        listener.onInit(0);
        return understander;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int understandText(String text, TextUnderstanderListener listener) {
        return SpeechUnderstander.ERROR_NO_ENGINE;
    }

    public boolean destroy() {
        return true;
    }
}
