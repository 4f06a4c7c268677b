/*
 * Activity contract for a refreshable list built on SmartRefreshLayout: it exposes the layout, the
 * list and decorative views, and lets a presenter toggle the no-data and no-more-data states.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface ICommonRefreshMallView  extends IBaseActivity {

    SmartRefreshLayout getRefreshLayout();
    /**
     * Takes an int state rather than a boolean.
     */
    void setIsPull( int state);

    RecyclerView getRecyclerView();

    View getNoData();

    View getLine();

    View getRectangle();

    RelativeLayout getBaseRelative();

    void setNoDataShow(boolean show);

    void setNoMoreDate(boolean show);

    View getTvNoMoreDate();
}
