/*
 * Extends ICommonRefreshView with a date-pick layout getter, an empty-tip toggle and
 * sendFindBpmWeeklyEvent.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ICommonRefreshView;

public interface IBloodPressureHistoryView extends ICommonRefreshView {
    View getLayoutDatePick();
    void showEmptyTip(boolean isShow);
    void sendFindBpmWeeklyEvent();
}
