/*
 * Declares an activity contract that hands out its pull-to-refresh layout and list widget, so
 * other code can drive both.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface ISettingView extends IBaseActivity {

    SwipeToLoadLayout getRefreshLayout();

    RecyclerView getRecyclerView();

}
