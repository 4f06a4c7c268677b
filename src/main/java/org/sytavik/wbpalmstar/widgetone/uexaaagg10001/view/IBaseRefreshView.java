/*
 * Base contract for pull-to-refresh list screens: implementers supply the refresh layout, the
 * RecyclerView, an adapter factory and the empty-state text, and can open a target given as a Uri
 * or a string.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IBaseRefreshView extends IBaseView {

    public SwipeToLoadLayout getLayout();
    public RecyclerView getRecyclerView();
    public void refreshLayout();
    public RecyclerView.Adapter createAdapter();
    public String createEmptyTips();
    boolean open(Uri uri);
    boolean open(String url);

    /**
     * These variants also carry a requestCode.
     */
    boolean openForResult(Uri uri, int requestCode);
    boolean openForResult(String url, int requestCode);
}
