/*
 * Callback pair reporting that a view was shown or hidden, each call passing an int viewType.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager;

import android.view.View;

public interface OnShowHideViewListener {
    void onShowView(View view,int viewType);

    void onHideView(View view, int viewType);
}
