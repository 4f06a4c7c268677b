package com.lanlerio.util;

import android.content.Context;

/**
 * Screen size and dp to pixel conversion.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The pixel size of dp density-independent pixels.
     */
    public static int getDimensionInt(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
