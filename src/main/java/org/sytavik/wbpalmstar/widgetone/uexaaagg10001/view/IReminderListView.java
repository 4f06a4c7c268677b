/*
 * A reminder list exposes its swipe-to-load container and RecyclerView.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IReminderListView extends IBaseView {
    SwipeToLoadLayout getRefreshLayout();
    RecyclerView getRecyclerView();
}
