package com.galtenix.ui.widget;

import android.graphics.Color;

public class Colors {

    /**
     * Returns true when the perceived brightness of the color is above 130.
     */
    public static boolean isLight(int color) {
        // Alpha is ignored. The weights sum to 1, so white scores 255 and black scores 0.
        return Math.sqrt(
                Color.red(color) * Color.red(color) * .241 +
                        Color.green(color) * Color.green(color) * .691 +
                        Color.blue(color) * Color.blue(color) * .068) > 130;
    }
}
