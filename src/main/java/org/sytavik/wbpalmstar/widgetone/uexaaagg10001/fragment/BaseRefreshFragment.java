/*
 * Base for list screens built from a SwipeToLoadLayout wrapping a RecyclerView. initViews finds
 * the views, turns load-more off and shows the empty tip. onViewCreated then installs the subclass
 * adapter, syncs the empty state and registers this fragment as the refresh and load-more
 * listener, which forwards both gestures to the action. refreshLayout stops any running indicator
 * and shows or hides the empty tip based on the adapter's item count. Subclasses supply
 * createAdapter and may override the tip text and the empty-layout hooks.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.IBaseRefreshAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IBaseRefreshView;

public abstract class BaseRefreshFragment<T extends IBaseRefreshAction> extends BaseLazyFragment<T>
        implements IBaseRefreshView, OnRefreshListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private SwipeToLoadLayout layout;
    private TextView tvData;
    public RecyclerView.Adapter mAdapter;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        layout = (SwipeToLoadLayout) view.findViewById(R.id.refresh_layout);
        // Load-more starts disabled; subclasses or actions must enable it through getLayout.
        layout.setLoadMoreEnabled(false);
        tvData = (TextView) view.findViewById(R.id.tv_data);
        tvData.setVisibility(View.VISIBLE);
        tvData.setText(createEmptyTips());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on initViews having set recyclerView and layout before this runs.
        mAdapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // The first call shows the empty tip, since a new adapter is typically empty.
        refreshLayout();
        layout.setOnRefreshListener(this);
        layout.setOnLoadMoreListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_refresh;
    }

    @Override
    public abstract RecyclerView.Adapter createAdapter();

    @Override
    public void refreshLayout() {
        // Both indicators are stopped, whichever gesture triggered the reload.
        if (layout.isRefreshing()) {
            layout.setRefreshing(false);
        }
        if (layout.isLoadingMore()) {
            layout.setLoadingMore(false);
        }
        if (mAdapter != null) {
            // A count of 0 or less shows the tip and calls showEmptyLayout; otherwise the tip is
            // hidden and dismissEmptyLayout is called.
            if (mAdapter.getItemCount() <= 0) {
                tvData.setText(createEmptyTips());
                tvData.setVisibility(View.VISIBLE);
                showEmptyLayout();
            } else {
                tvData.setVisibility(View.GONE);
                dismissEmptyLayout();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same indicator and tip handling, but it redraws only the given position and skips the
     * empty-layout hooks.
     */
    public void refreshLayout(int position) {
        if (layout.isRefreshing()) {
            layout.setRefreshing(false);
        }
        if (layout.isLoadingMore()) {
            layout.setLoadingMore(false);
        }
        if (mAdapter != null) {
            if (mAdapter.getItemCount() <= 0) {
                tvData.setText(createEmptyTips());
                tvData.setVisibility(View.VISIBLE);
            } else {
                tvData.setVisibility(View.GONE);
            }
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeToLoadLayout getLayout() {
        return layout;
    }

    public TextView getTvData() {
        return tvData;
    }

    @Override
    public void onRefresh() {
        // Without an action, gestures are ignored.
        if (mAction != null) {
            mAction.onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (mAction != null) {
            mAction.onLoadMore();
        }
    }

    /**
     * No-op hooks that subclasses can override to swap in a custom empty view.
     */
    protected void showEmptyLayout() {
    }

    protected void dismissEmptyLayout() {
    }

    @Override
    public String createEmptyTips() {
        // The default null tip leaves the tip text blank.
        return null;
    }

}
