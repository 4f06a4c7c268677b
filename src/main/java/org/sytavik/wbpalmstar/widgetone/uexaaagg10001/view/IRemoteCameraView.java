/*
 * Adds a submit view to the common refresh contract.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface IRemoteCameraView extends ICommonRefreshView {
    /**
     * Redeclared with RecyclerView as the return type.
     */
    @Override
    RecyclerView getRecyclerView();
    View getSubmit();
}
