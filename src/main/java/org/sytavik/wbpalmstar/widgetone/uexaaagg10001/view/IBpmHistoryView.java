/*
 * Adds a weekly-lookup event trigger and a date-picker layout to ICommonRefreshView.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.view.View;

public interface IBpmHistoryView extends ICommonRefreshView {
    void sendFindBpmWeeklyEvent();

    View getLayoutDatePick();
}
