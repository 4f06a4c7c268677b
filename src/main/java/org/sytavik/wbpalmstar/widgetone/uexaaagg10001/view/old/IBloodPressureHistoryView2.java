/*
 * Declares the same three members as IBloodPressureHistoryView, but builds on IBaseView and
 * IBaseRefreshView instead.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IBaseRefreshView;

public interface IBloodPressureHistoryView2 extends IBaseView, IBaseRefreshView {
    View getLayoutDatePick();
    void showEmptyTip(boolean isShow);
    void sendFindBpmWeeklyEvent();

    /**
     * Returns the concrete SwipeToLoadLayout from the swipetoloadlayout library.
     */
    SwipeToLoadLayout getRefreshLayout();
}
