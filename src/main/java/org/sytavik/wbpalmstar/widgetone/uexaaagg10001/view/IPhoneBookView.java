/*
 * A phone book screen exposes its RecyclerView and submit view.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IPhoneBookView extends IBaseView{
    RecyclerView getRecyclerView();
    View getSubmit();
}
