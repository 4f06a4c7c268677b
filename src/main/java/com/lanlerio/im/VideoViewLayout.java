/*
 * Lays out up to seven video views as equal squares sized from the layout's measured width, or
 * shows one chosen view across the whole layout. Views added through addView(View) are kept in
 * mViews in add order, and onLayout places them by that order. onMeasure stores the square size in
 * childWidth and childHeight, which onLayout reuses, so layout depends on the measure pass before
 * it. setZoomInView and clearZoomIn switch between the two modes by hiding or showing the other
 * children.
 */
package com.lanlerio.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

public class VideoViewLayout extends ViewGroup {

    public VideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * addView(View) drops any view past this count, so the grid never needs more than three rows.
     */
    private final int MAX_CHILD = 7;

    @Override
    public void addView(View view) {
        // Views beyond MAX_CHILD are ignored without notice.
        if (getChildCount() < MAX_CHILD) {
            super.addView(view);
            if (mViews != null) {
                mViews.add(view);
            }
        }
    }

    @Override
    public void removeView(View view) {
        // Removing the zoomed view leaves zoom mode and shows all remaining children again.
        super.removeView(view);
        if (mViews != null) {
            mViews.remove(view);
        }
        if (view == zoomInView) clearZoomIn();
    }

    /**
     * Add-order copy of the children that onLayout indexes up to getChildCount(), so children must
     * enter and leave through these overloads for the two to match.
     */
    private ArrayList<View> mViews = new ArrayList<>();


    private View zoomInView;

    /**
     * A second call while a view is zoomed is ignored; clearZoomIn must run first. The other
     * children become INVISIBLE, and in zoom mode they are neither measured nor laid out.
     */
    public void setZoomInView(View srcView) {
        if (zoomInView != null) return;
        zoomInView = srcView;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            if (childAt != null && childAt != srcView) {
                childAt.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Makes every child VISIBLE, including children hidden for other reasons.
     */
    public void clearZoomIn() {
        zoomInView = null;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            if (childAt != null) {
                childAt.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this layout's own size, from which the child sizes below are
        // derived.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        if (zoomInView != null) {
            View c = getBeZoomInView();
            // If the zoomed view is no longer a child, the grid sizes are measured instead.
            if (c != null) {
                c.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            } else {
                normalMeasure(childCount);
            }
        } else {
            normalMeasure(childCount);
        }
    }

    private void normalMeasure(int childCount) {
        // One to four children get half the width each and five to nine a third, always square.
        // Example: 1080 px wide gives 540 px squares for three views and 360 px for six. With no
        // children nothing is measured and the stored size stays.
        if (childCount >= 1 && childCount <= 4) {
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                if (childView != null) {
                    childWidth = getMeasuredWidth() / 2;
                    childHeight = childWidth;
                    childView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                }

            }
        } else if (childCount > 4 && childCount <= 9) {
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                if (childView != null) {
                    childWidth = getMeasuredWidth() / 3;
                    childHeight = childWidth;
                    childView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                }
            }
        }
    }

    /**
     * Returns the zoomed view only while it is still a child, else null.
     */
    private View getBeZoomInView() {
        View beZoomInView = null;
        if (zoomInView != null) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View c = getChildAt(i);
                if (c != null && zoomInView == c) {
                    beZoomInView = c;
                    break;
                }
            }
        }
        return beZoomInView;
    }

    /**
     * Written by normalMeasure and read by onLayout.
     */
    private int childHeight;
    private int childWidth;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int contentWidth = getMeasuredWidth();
        int contentHeight = getMeasuredHeight();

        // In zoom mode only the zoomed view is placed; if it is no longer a child, no child is
        // laid out.
        if (zoomInView != null) {
            View c = getBeZoomInView();
            if (c != null) {
                // Spans the measured width and the current height.
                c.layout(0, 0,
                        getMeasuredWidth(),
                        getHeight());
            }
        } else {
            // A single view is a half-width square inset by a quarter of the width from the left
            // and top; at 1080 px that is 540 px at (270, 270).
            if (childCount == 1) {
                View view = mViews.get(0);
                if (view != null) {
                    int paddingLeft = contentWidth / 4;
                    int paddingTop = contentWidth / 4;
                    view.layout(paddingLeft, paddingTop, paddingLeft + childWidth, paddingTop + childHeight);
                }
            } else if (childCount == 2) {
                for (int i = 0; i < childCount; i++) {
                    View view = mViews.get(i);
                    if (view != null) {
                        int paddingTop = 0;
                        int paddingLeft = childWidth * i;
                        view.layout(paddingLeft, paddingTop,
                                paddingLeft + childWidth, paddingTop + childHeight);
                    }
                }
            } else if (childCount == 3) {
                // Two views fill the top row and the third sits in the second row, inset by a
                // quarter width so it is centered: at 1080 px, left 270 and top 540.
                int paddingTop = 0;
                for (int i = 0; i < childCount; i++) {
                    View view = mViews.get(i);
                    if (view != null) {
                        int paddingLeft = childWidth * i;
                        if (i == 2) {
                            paddingLeft = contentWidth / 4;
                            paddingTop += childHeight;
                        }
                        view.layout(paddingLeft, paddingTop,
                                paddingLeft + childWidth,
                                paddingTop + childHeight);
                    }

                }
            } else if (childCount == 4) {
                int i = 0;
                for (int rowIdx = 0; rowIdx < 2; rowIdx++) {
                    for (int colIdx = 0; colIdx < 2; colIdx++) {
                        View view = mViews.get(i);
                        if (view != null) {
                            int paddingLeft = childWidth * colIdx;
                            int paddingTop = childHeight * rowIdx;
                            view.layout(paddingLeft, paddingTop,
                                    paddingLeft + childWidth,
                                    paddingTop + childHeight);
                        }
                        i++;
                    }

                }
            } else if (childCount == 5) {
                // Five views use three columns, three on top and two below; the break after index
                // 4 stops the inner loop before it reads a sixth view.
                int i = 0;
                for (int rowIdx = 0; rowIdx < 2; rowIdx++) {
                    for (int colIdx = 0; colIdx < 3; colIdx++) {
                        View view = mViews.get(i);
                        if (view != null) {
                            int paddingLeft = childWidth * colIdx;
                            int paddingTop = rowIdx * childHeight;
                            view.layout(paddingLeft, paddingTop, paddingLeft + childWidth,
                                    paddingTop + childHeight);
                        }
                        if (i == childCount - 1) break;
                        i++;
                    }

                }
            } else if (childCount == 6) {
                int i = 0;
                for (int rowIdx = 0; rowIdx < 2; rowIdx++) {
                    for (int colIdx = 0; colIdx < 3; colIdx++) {
                        View view = mViews.get(i);
                        if (view != null) {
                            int paddingLeft = childWidth * colIdx;
                            int paddingTop = rowIdx * childHeight;
                            view.layout(paddingLeft, paddingTop, paddingLeft + childWidth,
                                    paddingTop + childHeight);
                        }
                        i++;
                    }

                }
            } else if (childCount == 7) {
                // Six views fill two rows of three and the seventh is centered in the third row;
                // at 1080 px the squares are 360 and the last sits at left 540 - 180 = 360, top
                // 720. The break after index 6 ends the inner loop, and the outer loop then
                // finishes on its third row.
                int i = 0;
                for (int rowIdx = 0; rowIdx < 3; rowIdx++) {
                    for (int colIdx = 0; colIdx < 3; colIdx++) {
                        View view = mViews.get(i);
                        if (view != null) {
                            int paddingLeft = 0;
                            int paddingTop = 0;
                            if (i == 6) {
                                paddingLeft = contentWidth / 2 - childWidth / 2;
                                paddingTop = 2 * childHeight;
                            } else {
                                paddingLeft = childWidth * colIdx;
                                paddingTop = rowIdx * childHeight;
                            }
                            view.layout(paddingLeft, paddingTop, paddingLeft + childWidth,
                                    paddingTop + childHeight);
                        }
                        if (i == childCount - 1) {
                            break;
                        }
                        i++;
                    }

                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When Utils.isFastClick() returns true the event is not consumed and no touch handling
        // runs.
        if (Utils.isFastClick()) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
