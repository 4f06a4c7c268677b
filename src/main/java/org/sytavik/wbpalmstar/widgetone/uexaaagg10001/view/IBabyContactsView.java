/*
 * View contract that exposes a contacts RecyclerView and a submit control for a presenter to bind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IBabyContactsView extends IBaseView {

    public RecyclerView getRecyclerView();

    public View getSubmit();
}
