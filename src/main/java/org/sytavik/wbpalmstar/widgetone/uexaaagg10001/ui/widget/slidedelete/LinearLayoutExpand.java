/*
 * Measures the first child at the full width offered to this layout and totals the space the other
 * children need, so callers can read through getOtherWidth how much content lies past the first
 * child. The total is rebuilt on every measure pass.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.slidedelete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 滑动删除效果控件
 */
public class LinearLayoutExpand extends LinearLayout {

    private static final String TAG = "LinearLayoutExpand";

    private Scroller mScroller;

    /**
     * Width beyond the first child: its right padding and right margin plus the measured width of
     * every later child; 0 when there are no children or before the first measure.
     */
    private int mOtherWidth = 0;

    private View mFirstView;

    public LinearLayoutExpand(Context context) {
        super(context);
        init();
    }

    public LinearLayoutExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinearLayoutExpand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LinearLayoutExpand(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        setLongClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An EXACTLY spec of the offered width makes the first child take the whole width given to
        // the layout, for example 360 px.
        final int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        mOtherWidth = 0;
        if (getChildCount() > 0) {
            mFirstView = getChildAt(0);
            mFirstView.measure(widthSpec, heightMeasureSpec);
            int childHeight = Math.max(mFirstView.getMeasuredHeight(), 0);
            mOtherWidth += mFirstView.getPaddingRight();

            LayoutParams params = (LayoutParams) mFirstView.getLayoutParams();
            if (params != null) {
                mOtherWidth += params.rightMargin;
            }
            // Uses the height super.onMeasure just produced so the later children are measured
            // against the row's height, which is why super.onMeasure has to run first.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            for (int i = 1; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // Example: a first child with paddingRight 0 and rightMargin 10, then two children
                // measuring 80 each, gives 10 + 80 + 80 = 170.
                mOtherWidth += getChildAt(i).getMeasuredWidth();
            }
        }
    }

    /**
     * Returns the value from the most recent onMeasure, so it is 0 until the layout has been
     * measured.
     */
    public int getOtherWidth() {
        return mOtherWidth;
    }
}
