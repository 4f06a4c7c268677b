package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.swipecard;

import android.content.Context;
import android.util.TypedValue;

/**
 * How the card stack looks: how many cards show, and how much smaller and lower each card under
 * the top one is.
 */
public class CardConfig {
    public static int MAX_SHOW_COUNT = 3;
    public static float SCALE_GAP = 0.05f;
    /** Set from the display density by initConfig. */
    public static int TRANS_Y_GAP;

    public static void initConfig(Context context) {
        TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }
}
