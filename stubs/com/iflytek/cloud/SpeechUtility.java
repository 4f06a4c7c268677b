// Stands in for the iFlytek MSC speech SDK (com.iflytek.cloud): no speech engine here, set-up succeeds.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
