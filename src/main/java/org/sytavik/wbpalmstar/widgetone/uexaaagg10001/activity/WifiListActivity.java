/*
 * Shows the WLAN list screen. It supplies the shared recycler view layout, the title and a
 * WifiListAction, which reaches the list through getRecyclerView.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.WifiListAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWifiListView;

public class WifiListActivity extends BaseActivity<WifiListAction> implements IWifiListView {
    /**
     * Filled by the view binder from recycler_view, and null before binding or after unbind.
     */
    RecyclerView recyclerView;

    @Override
    public WifiListAction getAction() {
        return new WifiListAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_common_recycler_view;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getTitleRes() {
        return R.string.wlan;
    }
}
