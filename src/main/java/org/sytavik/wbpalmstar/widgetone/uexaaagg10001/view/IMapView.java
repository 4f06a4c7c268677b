/*
 * A map screen exposes its map, its device detail fields (address, location type, station time,
 * battery) and its control views so a controller can fill and wire them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IMapView extends IBaseView {
    /**
     * The type is fully qualified because it shares its simple name with this interface; it is the
     * sgmaplibrary map view.
     */
    com.lanlerio.sgmaplibrary.iview.IMapView getMapView();
    LinearLayout getShare();
    ImageView getHead();
    TextView getTitleTv();
    TextView getLocationType();
    TextView getAddressLocation();
    TextView getStationTime();
    TextView getBattery();
    TextView getLoadingTv();
    View getCorrectEnter();
    View getLocation();
    View getDevice();
    View getSelf();
    /**
     * Gives the controller the fragment-side callbacks that sit next to these widgets.
     */
    IMapFragmentView getMapFragment();
    View getDeviceSwitch();
}
