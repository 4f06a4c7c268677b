/*
 * Declares, on IBaseView, getters for a SwipeRefreshLayout, a right button view, both a plain
 * RecyclerView and a SwipeRecyclerView, and a toggle that shows or hides a no-data state.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IFamilyNumOldView extends IBaseView {
    SwipeRefreshLayout getRefreshLayout();
    View getRightBtn();
    RecyclerView getRecyclerView();
    SwipeRecyclerView getSwipeRecycleView();
    void setNoDataShow(boolean isShow);
}
