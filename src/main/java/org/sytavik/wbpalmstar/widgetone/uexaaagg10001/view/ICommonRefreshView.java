/*
 * Activity contract for a SwipeToLoadLayout list, exposing the refresh layout and RecyclerView
 * plus a no-data toggle.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface ICommonRefreshView extends IBaseActivity {

    SwipeToLoadLayout getRefreshLayout();
    RecyclerView getRecyclerView();
    void setNoDataShow(boolean show);


    //背景
    View getLine();
}
