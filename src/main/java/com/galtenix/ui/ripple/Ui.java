package com.galtenix.ui.ripple;

import android.util.AttributeSet;

/**
 * Helpers shared by the touch-effect widgets.
 */
public final class Ui {
    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private Ui() {
    }

    /**
     * True when the layout sets the android: attribute of that name, e.g. "background".
     */
    public static boolean isHaveAttribute(AttributeSet attrs, String attribute) {
        return attrs != null && attrs.getAttributeValue(ANDROID_NAMESPACE, attribute) != null;
    }
}
