/*
 * Combines the base action contract with the swipe layout's refresh and load-more listeners, so
 * one implementer handles both gestures.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;

public interface IBaseRefreshAction extends IBaseAction, OnRefreshListener, OnLoadMoreListener {
    @Override
    void onRefresh();

    @Override
    void onLoadMore();
}
