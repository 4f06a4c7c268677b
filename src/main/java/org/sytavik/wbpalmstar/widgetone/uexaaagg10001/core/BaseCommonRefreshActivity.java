/*
 * Base activity for list screens built on SwipeToLoadLayout. baseInitView finds the refresh
 * container, list, divider and empty-state view in act_common_refresh_layout, and
 * ICommonRefreshView reads them through the getters. Those views are null until baseInitView has
 * run.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICommonRefreshView;

/**
 * 公共的下拉刷新
 */

public class BaseCommonRefreshActivity<T extends IBaseAction> extends BaseActivity<T> implements ICommonRefreshView {

    SwipeToLoadLayout refreshLayout;

    RecyclerView recyclerView;

    private View line;

    private TextView nomoreDate;
    View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_common_refresh_layout;
    }


    @Override
    protected void baseInitView() {
        super.baseInitView();
        refreshLayout = findViewById(R.id.refresh);
        // The list is found under the swipe_target id inside the refresh container.
        recyclerView = findViewById(R.id.swipe_target);
        line = findViewById(R.id.v_line1);
        noData = findViewById(R.id.no_data);

    }


    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getLine() {
        return line;
    }

    /**
     * Uses GONE instead of INVISIBLE, so the hidden empty-state view gives up its space.
     */
    @Override
    public void setNoDataShow(boolean isShow) {
        if (isShow) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }


}
