/*
 * Adds a single list widget accessor on top of the base view contract.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IWifiListView extends IBaseView {
    RecyclerView getRecyclerView();
}
