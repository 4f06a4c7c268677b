package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;

import com.lanlerio.util.ScreenUtils;

/**
 * Screen width and dp to pixels.
 */
public class DisplayUtils {

    public static int getScreenWidthPixels(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dip2px(context, dp);
    }
}
