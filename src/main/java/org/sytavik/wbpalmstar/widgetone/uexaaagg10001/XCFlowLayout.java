/*
 * Lays out child TextViews left to right and wraps to a new row when the next one would pass the
 * width. onMeasure pads and measures every child at its natural size, then derives the total
 * height from the row count. onLayout repeats the same running-x walk to place each child. Spacing
 * comes from static fields that setAttr overwrites.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class XCFlowLayout extends ViewGroup {
    private static int TEXT_MARGIN = 10;
    private static int TOP_BOTTOM_MARGIN = 10;
    private static int SIDE_MARGIN = 3;
    private static int PADDING_VERTICAL = 8;
    private static int PADDING_HOR = 12;

    public XCFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XCFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCFlowLayout(Context context) {
        super(context);
    }

    /**
     * The fields are static, so this changes spacing for every XCFlowLayout, effective from the
     * next measure pass.
     */
    public void setAttr(int padding_hor, int padding_vertical, int side_margin, int top_bottom_margin) {
        PADDING_HOR = padding_hor;
        PADDING_VERTICAL = padding_vertical;
        SIDE_MARGIN = side_margin;
        TOP_BOTTOM_MARGIN = top_bottom_margin;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //1,遍历所有子控件
        int childCount = getChildCount();
        Log.e("childCount", "" + childCount);
        int width = r - l;
        int measuredWidth, measuredHeight;
        int start_x = SIDE_MARGIN, start_y = TOP_BOTTOM_MARGIN;
        int row = 1;

        for (int i = 0; i < childCount; i++) {
            // Every child must be a TextView, or this cast throws.
            TextView child = (TextView) getChildAt(i);
            measuredWidth = child.getMeasuredWidth();
            measuredHeight = child.getMeasuredHeight();
            // Example with defaults: a 50 px first child moves start_x to 63 and sits at 3..53. A
            // 40 px second child moves start_x to 113 and sits at 73..113. After a wrap, the child
            // starts at SIDE_MARGIN.
            start_x += (measuredWidth + TEXT_MARGIN);
            if (start_x > width) {
                start_x = measuredWidth + SIDE_MARGIN;
                row++;
            }
            // The row's bottom edge comes from this child's own height, so each row is height + 20
            // below the last with the default margins.
            start_y = (measuredHeight + TEXT_MARGIN + TOP_BOTTOM_MARGIN) * row;
            if (i == 0) {
                child.layout(start_x - measuredWidth - TEXT_MARGIN, start_y - measuredHeight, start_x - TEXT_MARGIN, start_y);
            } else {
                child.layout(start_x - measuredWidth, start_y - measuredHeight, start_x, start_y);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width_size = MeasureSpec.getSize(widthMeasureSpec) - SIDE_MARGIN * 2;
        int childCount = this.getChildCount();
        int row = 1;

        int measuredWidth, measuredHeight;
        int start_x = SIDE_MARGIN;
        int height_size = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
            // measure(0, 0) passes UNSPECIFIED specs, so each child takes its natural padded size
            // whatever this layout's width.
            child.measure(0, 0);
            measuredWidth = child.getMeasuredWidth();
            measuredHeight = child.getMeasuredHeight();

            start_x += (measuredWidth + TEXT_MARGIN);
            if (start_x > width_size) {
                start_x = measuredWidth + SIDE_MARGIN;
                row++;
            }
            // Uses the last child's height times the row count; with no children the height stays
            // 0.
            height_size = (measuredHeight + TEXT_MARGIN + TOP_BOTTOM_MARGIN) * row;
        }

        setMeasuredDimension(width_size, height_size);
    }

}
