/*
 * View contract that exposes a device RecyclerView, a submit control, a current-item label and the
 * title bar's more ImageView for a presenter to bind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IDeviceListView extends IBaseView {

    public RecyclerView getRecyclerView();

    public View getSubmit();

    public TextView getCurrentLabel();

    public ImageView getTitleBarMore();
}
