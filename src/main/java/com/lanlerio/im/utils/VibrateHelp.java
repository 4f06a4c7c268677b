package com.lanlerio.im.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Short haptic feedback for the call buttons.
 */
public class VibrateHelp {

    public static void vSimple(Context context, int millisecond) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millisecond);
    }
}
