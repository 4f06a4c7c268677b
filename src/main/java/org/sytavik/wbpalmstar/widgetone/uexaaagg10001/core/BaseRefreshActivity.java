/*
 * Gives list screens a pull-to-refresh base: act_refresh supplies a SwipeToLoadLayout around a
 * RecyclerView plus an empty-state text, subclasses provide the adapter, and refresh and load-more
 * gestures are forwarded to the action. After the action updates the data, the subclass calls one
 * of the refreshLayout methods to stop the spinners, toggle the empty text and notify the adapter.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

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

public abstract class BaseRefreshActivity<T extends IBaseRefreshAction> extends BaseActivity<T> implements OnRefreshListener, OnLoadMoreListener {

    private SwipeToLoadLayout layout;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView recyclerView;
    private TextView tvData;

    @Override
    public int getLayoutId() {
        return R.layout.act_refresh;
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();

        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        layout = (SwipeToLoadLayout) findViewById(R.id.refresh_layout);

        tvData = (TextView) findViewById(R.id.tv_data);
        // The empty tip starts visible because no data has been loaded yet; createEmptyTips
        // returns null by default.
        tvData.setVisibility(View.VISIBLE);
        tvData.setText(createEmptyTips());
    }

    /**
     * 创建你自己的Adapter.
     *
     * @return
     */
    public abstract RecyclerView.Adapter createAdapter();

    /**
     * 创建如果集合数据长度为0时显示的提示文本.
     *
     * @return
     */
    public String createEmptyTips() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on baseInitView having already assigned recyclerView and layout; otherwise
        // setAdapter here throws a NullPointerException.
        mAdapter = createAdapter();

        recyclerView.setAdapter(mAdapter);

        // Called at once so an initially empty adapter shows the tip: for example, getItemCount of
        // 0 makes tvData visible with the empty text.
        refreshLayout();

        // Load-more starts disabled; a subclass turns it on through getLayout when paging is
        // wanted.
        layout.setLoadMoreEnabled(false);
        layout.setOnRefreshListener(this);
        layout.setOnLoadMoreListener(this);
    }

    public void refreshLayout() {
        // With no adapter this returns without stopping the spinners, unlike refreshLayout(int),
        // which stops them first.
        if (mAdapter != null) {
            if (layout.isRefreshing()) {
                layout.setRefreshing(false);
            }

            if (layout.isLoadingMore()) {
                layout.setLoadingMore(false);
            }

            if (mAdapter.getItemCount() <= 0) {
                tvData.setText(createEmptyTips());
                tvData.setVisibility(View.VISIBLE);
            } else {
                tvData.setVisibility(View.GONE);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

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

            // Only the given row is redrawn, but the empty check still uses the full item count.
            mAdapter.notifyItemChanged(position);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeToLoadLayout getLayout() {
        return layout;
    }

    public TextView getTvData() {
        return tvData;
    }

    @Override
    public void onRefresh() {
        // Both gestures go to the action, so without an action they do nothing.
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
}
