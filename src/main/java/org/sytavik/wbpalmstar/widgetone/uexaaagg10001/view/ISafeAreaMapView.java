/*
 * A safe-area map takes a listener, deletion success, a default rail from a DevicePosition, camera
 * moves, circle radius and marker updates, and reports its current LatLng.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.amap.api.maps.model.LatLng;
import com.lanlerio.model.entity.DevicePosition;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.map.SafeAreaMapListener;

public interface ISafeAreaMapView extends IBaseView{
    void setMapListener(SafeAreaMapListener listener);
    void onDeleteSuccess();
    void loadDefaultRailInfo(DevicePosition devicePosition);
    void animateCamera(double lat, double lng);
    /**
     * The radius is an int; its unit is set by the implementer.
     */
    void updateCircle(int radius);
    /**
     * Moves the marker at the given index to the given latitude and longitude; the flag marks the
     * last or the first marker.
     */
    void updateMarkerPosition(int markerPosition, double latitude, double longitude, boolean lastOrFirst);
    LatLng getCurrentLatLng();
}
