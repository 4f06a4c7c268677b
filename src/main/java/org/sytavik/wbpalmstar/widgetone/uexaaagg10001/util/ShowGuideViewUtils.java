package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blog.www.guideview.Component;

/**
 * A one-off guide: the screen is dimmed and the component's view is shown above or below the
 * target view; a tap anywhere closes it.
 */
public class ShowGuideViewUtils {

    public static void showHighLight(View target, Activity activity, Component component) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(150, 0, 0, 0));
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(overlay);
            }
        });

        View guide = component.getView(LayoutInflater.from(activity));
        int[] location = new int[2];
        target.getLocationInWindow(location);
        guide.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = location[0] + component.getXOffset();
        params.topMargin = (component.getAnchor() == Component.ANCHOR_TOP
                ? location[1] - guide.getMeasuredHeight() : location[1] + target.getHeight()) + component.getYOffset();
        overlay.addView(guide, params);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
