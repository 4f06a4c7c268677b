package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.swipecard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays the first CardConfig.MAX_SHOW_COUNT items on top of each other, centred, item 0 on top;
 * each card below is scaled down and moved down a step.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), CardConfig.MAX_SHOW_COUNT);
        // Added from the bottom card up, so item 0 is drawn last, on top.
        for (int level = count - 1; level >= 0; level--) {
            View view = recycler.getViewForPosition(level);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            view.setScaleX(1 - CardConfig.SCALE_GAP * level);
            view.setScaleY(1 - CardConfig.SCALE_GAP * level);
            view.setTranslationY(CardConfig.TRANS_Y_GAP * level);
        }
    }
}
