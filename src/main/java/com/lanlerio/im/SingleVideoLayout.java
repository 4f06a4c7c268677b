/*
 * A FrameLayout that sizes and positions up to three tracked children: a background filling the
 * whole view, a square front view one third of the width placed right of centre near the top, and
 * an info strip two thirds wide and 80dp tall at the top left. setBgHolder and setFrontHolder add
 * their view as a child, but setInfoHolder only records the view, so the info view is measured and
 * placed only after it is added separately.
 */
package com.lanlerio.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlerio.util.ScreenUtils;

public class SingleVideoLayout extends FrameLayout {

    private View bgHolder;
    private View frontHolder;
    private View infoHolder;

    public SingleVideoLayout(Context context) {
        super(context);
    }

    public SingleVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBgHolder(View bgHolder) {
        this.bgHolder = bgHolder;
        addView(this.bgHolder);
    }

    public void setFrontHolder(View frontHolder) {
        this.frontHolder = frontHolder;
        addView(this.frontHolder);
    }

    public void setInfoHolder(View infoHolder) {
        this.infoHolder = infoHolder;
    }

    public View getFrontHolder() {
        return frontHolder;
    }

    public View getBgHolder() {
        return bgHolder;
    }

    /**
     * Clearing the matching field makes later measure and layout passes skip the removed view;
     * other removal methods are not overridden and leave the fields set.
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);
        if (bgHolder == view) {
            bgHolder = null;
        }
        if (view == frontHolder) {
            frontHolder = null;
        }
        if (infoHolder == view) {
            infoHolder = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout first measures every child by its own params, then the tracked children are
        // measured again with exact sizes that replace those results; with a width of 1080 px the
        // front view is 360 by 360.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (bgHolder == child) {
                bgHolder.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
            if (frontHolder == child) {
                frontHolder.measure(MeasureSpec.makeMeasureSpec(width / 3, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(width / 3, MeasureSpec.EXACTLY));
            }

            if (child == infoHolder) {
                // Integer division happens first: a width of 1000 gives 333 * 2 = 666, not 667.
                infoHolder.measure(MeasureSpec.makeMeasureSpec(width / 3 * 2, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(ScreenUtils.dip2px(getContext(), 80), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout is not called, so children other than the three tracked ones are never
        // positioned here.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (bgHolder == child) {
                bgHolder.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            }
            if (frontHolder == child) {
                // With a width of 1080 px and 30dp equal to 90 px, the front view spans left 630
                // to 990 and top 90 to 450.
                int left = width / 2 + ScreenUtils.dip2px(getContext(), 30);
                int top = ScreenUtils.dip2px(getContext(), 30);
                frontHolder.layout(left, top, left + width / 3, top + width / 3);
            }
            if (child == infoHolder) {
                // The info strip starts at 20dp from the left and 30dp from the top, the same top
                // as the front view.
                int top = ScreenUtils.dip2px(getContext(), 30);
                int left = ScreenUtils.dip2px(getContext(), 20);
                infoHolder.layout(left, top, left + width / 3 * 2, top + ScreenUtils.dip2px(getContext(), 80));
            }
        }
    }
}
