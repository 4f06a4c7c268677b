/*
 * Declares map operations for a track made of Record points: draw it, replay it, clear it, stop
 * the replay, and move the camera to a last position.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.amap.api.maps.model.LatLng;
import com.lanlerio.model.entity.DevicePosition;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Record;

public interface ITrailMapView extends IBaseView {

    void drawTrail(List<Record> recordList);

    void replay(List<Record> recordList);

    void clearTrail();

    void stopReplay();

    void animateCameraToLastPosition(LatLng latLng);

    /**
     * Overload of the LatLng version that takes a device position instead.
     */
    void animateCameraToLastPosition(DevicePosition devicePosition);

}
