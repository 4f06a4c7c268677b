/*
 * After measuring, pushes the first child down by half of the second child's measured height, so
 * the two overlap by that half.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {

    public CustomFrameLayout(Context context) {
        this(context,null);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Acts only when a second child exists. Child 0 then also exists, since indices fill from
        // zero.
        View child = getChildAt(1);
        if (child != null) {
            android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) getChildAt(0)
                    .getLayoutParams();
            // For example, a second child 120px tall gives the first child a top margin of 60. The
            // margin is set after super.onMeasure, so this pass measured child 0 with its previous
            // margin.
            layoutParams.setMargins(0, child.getMeasuredHeight()/2, 0, 0);
        }
    }
}
