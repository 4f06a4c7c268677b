package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps around RecyclerView items, in pixels. Two forms: (space, spanCount) spaces a grid evenly,
 * with space between columns and between rows; (left, right, top, bottom, lastPosition) and
 * (horizontal, vertical, lastPosition) put the gaps around every item, the item at lastPosition
 * without a bottom gap.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;
    private int left, right, top, bottom;
    private int lastPosition = -1;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    public SpaceItemDecoration(int horizontal, int vertical, int lastPosition) {
        this(horizontal, horizontal, 0, vertical, lastPosition);
    }

    public SpaceItemDecoration(int left, int right, int top, int bottom, int lastPosition) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.lastPosition = lastPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (spanCount > 0) {
            int column = position % spanCount;
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            outRect.top = position >= spanCount ? space : 0;
        } else {
            outRect.set(left, top, right, position == lastPosition ? 0 : bottom);
        }
    }
}
