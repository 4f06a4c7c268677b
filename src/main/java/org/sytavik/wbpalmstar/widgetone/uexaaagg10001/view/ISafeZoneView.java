package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface ISafeZoneView extends IBaseView{
    View getBtnAdd();

    /**
     * This is com.lanlerio.map.core.IMapView, a different type from the sgmaplibrary one used by
     * IMapView.
     */
    com.lanlerio.map.core.IMapView getMapView();

    RecyclerView getRecyclerView();
}
