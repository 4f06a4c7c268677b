package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Card pages: the centred page at full size, its neighbours shrunk to 90% and dimmed.
 */
public class MyPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
