// Stand-in for SwipeToLoadLayout 1.0.x: only what this app calls.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Hosts its content child (the first child). setRefreshing(true) / setLoadingMore(true), or pulling
 * the content down from its top / up from its bottom past 64dp, starts the state and calls the
 * listener; setRefreshing(false) / setLoadingMore(false) ends it. No header or footer is drawn.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private final int touchSlop;
    private final int triggerDistance;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !refreshing && !loadingMore) {
                    if (dy > touchSlop && refreshEnabled && (content == null || !content.canScrollVertically(-1))) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && loadMoreEnabled && (content == null || !content.canScrollVertically(1))) {
                        dragDirection = -1;
                    }
                }
                if (dragDirection != 0 && content != null) {
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    if (content != null) {
                        content.setTranslationY(0);
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy * dragDirection / 2 >= triggerDistance) {
                        if (dragDirection > 0) {
                            setRefreshing(true);
                        } else {
                            setLoadingMore(true);
                        }
                    }
                }
                dragDirection = 0;
                break;
        }
        return dragDirection != 0;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** true starts a refresh (calling the listener) unless one is running or refresh is off; false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && (this.refreshing || !refreshEnabled)) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** true starts loading more (calling the listener) unless it is running or off; false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && (this.loadingMore || !loadMoreEnabled)) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
}
