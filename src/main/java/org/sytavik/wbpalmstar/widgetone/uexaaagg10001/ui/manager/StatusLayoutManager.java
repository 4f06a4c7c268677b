package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Swaps a content view for loading, empty, error and network-error views in one FrameLayout. The
 * status views are inflated when first shown. A view with the retry id inside any of them calls
 * the OnRetryListener. The listener ids are the LAYOUT_*_ID values.
 */
public class StatusLayoutManager {
    public static final int LAYOUT_LOADING_ID = 1;
    public static final int LAYOUT_CONTENT_ID = 2;
    public static final int LAYOUT_ERROR_ID = 3;
    public static final int LAYOUT_NETWORK_ERROR_ID = 4;
    public static final int LAYOUT_EMPTYDATA_ID = 5;

    private final Context context;
    private final FrameLayout rootLayout;
    private final SparseArray<Integer> layoutResIds = new SparseArray<>();
    private final SparseArray<View> views = new SparseArray<>();
    private final int retryViewId;
    private final OnShowHideViewListener onShowHideViewListener;
    private final OnRetryListener onRetryListener;
    private int shownId = LAYOUT_CONTENT_ID;

    private StatusLayoutManager(Builder builder) {
        context = builder.context;
        retryViewId = builder.retryViewId;
        onShowHideViewListener = builder.onShowHideViewListener;
        onRetryListener = builder.onRetryListener;
        layoutResIds.put(LAYOUT_LOADING_ID, builder.loadingLayoutResId);
        layoutResIds.put(LAYOUT_ERROR_ID, builder.errorLayoutResId);
        layoutResIds.put(LAYOUT_NETWORK_ERROR_ID, builder.netWorkErrorLayoutResId);
        layoutResIds.put(LAYOUT_EMPTYDATA_ID, builder.emptyDataLayoutResId);
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (builder.contentView != null) {
            views.put(LAYOUT_CONTENT_ID, builder.contentView);
            rootLayout.addView(builder.contentView);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public void showLoading() {
        show(LAYOUT_LOADING_ID);
    }

    public void showContent() {
        show(LAYOUT_CONTENT_ID);
    }

    public void showEmptyData() {
        show(LAYOUT_EMPTYDATA_ID);
    }

    public void showError() {
        show(LAYOUT_ERROR_ID);
    }

    public void showNetWorkError() {
        show(LAYOUT_NETWORK_ERROR_ID);
    }

    private View getView(int id) {
        View view = views.get(id);
        Integer resId = layoutResIds.get(id);
        if (view == null && resId != null && resId > 0) {
            view = LayoutInflater.from(context).inflate(resId, rootLayout, false);
            View retry = retryViewId == 0 ? null : view.findViewById(retryViewId);
            if (retry != null) {
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRetryListener != null) {
                            onRetryListener.onRetry();
                        }
                    }
                });
            }
            views.put(id, view);
            rootLayout.addView(view);
        }
        return view;
    }

    /** Shows the view of that id alone; the listener hears the one hidden, then the one shown. */
    private void show(int id) {
        View view = getView(id);
        if (view == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            int key = views.keyAt(i);
            View other = views.valueAt(i);
            if (key != id && other.getVisibility() == View.VISIBLE) {
                other.setVisibility(View.GONE);
                if (onShowHideViewListener != null && key == shownId) {
                    onShowHideViewListener.onHideView(other, key);
                }
            }
        }
        view.setVisibility(View.VISIBLE);
        shownId = id;
        if (onShowHideViewListener != null) {
            onShowHideViewListener.onShowView(view, id);
        }
    }

    public static final class Builder {
        private final Context context;
        private View contentView;
        private int loadingLayoutResId;
        private int emptyDataLayoutResId;
        private int errorLayoutResId;
        private int netWorkErrorLayoutResId;
        private int retryViewId;
        private OnShowHideViewListener onShowHideViewListener;
        private OnRetryListener onRetryListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder loadingView(int layoutResId) {
            this.loadingLayoutResId = layoutResId;
            return this;
        }

        public Builder emptyDataView(int layoutResId) {
            this.emptyDataLayoutResId = layoutResId;
            return this;
        }

        public Builder errorView(int layoutResId) {
            this.errorLayoutResId = layoutResId;
            return this;
        }

        public Builder netWorkErrorView(int layoutResId) {
            this.netWorkErrorLayoutResId = layoutResId;
            return this;
        }

        public Builder retryViewId(int retryViewId) {
            this.retryViewId = retryViewId;
            return this;
        }

        public Builder onShowHideViewListener(OnShowHideViewListener listener) {
            this.onShowHideViewListener = listener;
            return this;
        }

        public Builder onRetryListener(OnRetryListener listener) {
            this.onRetryListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
