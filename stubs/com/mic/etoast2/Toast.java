// Stands in for EToast2's Toast (com.mic.etoast2): hands the message to android.widget.Toast.
package com.mic.etoast2;

import android.content.Context;

public class Toast {
    private final android.widget.Toast mToast;

    private Toast(android.widget.Toast toast) {
        mToast = toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return new Toast(android.widget.Toast.makeText(context, text, duration));
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return new Toast(android.widget.Toast.makeText(context, resId, duration));
    }

    public void show() {
        mToast.show();
    }
}
