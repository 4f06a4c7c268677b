/*
 * Map operations the rest of the program calls using plain latitude/longitude doubles, strings,
 * files and resource ids rather than map SDK types. Markers are addressed by a uniqueNo string, so
 * createMarker, moveMarker and removeMarker must be given the same key for one marker. Circles are
 * addressed the same way by safeZoneNo. Besides these there are lifecycle forwarding, click and
 * load listeners, several camera moves, lines, map type and a request for the device's own
 * position.
 */
package com.lanlerio.map.core;

import android.os.Bundle;

import java.io.File;
import java.util.List;

public interface IMapView {

    float getRotateAngle(double firstLatitude, double firstLongitude, double secondLatitude, double secondLongitude);

    /**
     * These lifecycle methods take the host screen's matching callbacks and its saved-state
     * Bundle.
     */
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onLowMemory();

    void onSaveInstanceState(Bundle outState);

    void setOnMapClickedListener(OnMapClickedListener markerClickedListener);

    void setOnMarkerClickedListener(OnMarkerClickedListener listener);

    void setOnMapLoadedListener(OnMapLoadedListener listener);

    void removeMarker(String uniqueNo);

    void createMarker(String uniqueNo, String address, double latitude, double longitude, File file, int type);

    void createMarker(String uniqueNo, String address, double latitude, double longitude, File file, int type, String deviceName);

    void createMarker(String uniqueNo, String address, double latitude, double longitude, int type, float angle);

    void moveMarker(String uniqueNo, String address, double latitude, double longitude, File file, int type);

    boolean isLocationOnScreen(double latitude, double longitude);

    void moveCamera(double latitude, double longitude, float zoom);

    void moveCamera(double latitude, double longitude, boolean isAnimate);

    void moveCamera(double latitude, double longitude, float zoom, boolean isAnimate);


    void clear();

    void createLine(double startLat, double startLng, double endLat, double endLng, int lineColor, int lineWidth);

    void createLocationMarker(double latitude, double longitude, int resId);

    void moveCamera(double latitude, double longitude);

    void setInfoAdapter(IInfoWindowAdapter adapter);

    void moveCameraWithRadius(double latitude, double longitude, int radius, int bottomHeight);

    void addCircle(String safeZoneNo, double latitude, double longitude, int radius, int strokeColor, int fillColor, int strokeWidth);

    void removeCircle(String safeZoneNo);

    void removeAllCircles();

    /**
     * mapType takes one of the MAP_TYPE_* codes in MapConfig.
     */
    void setMapType(int mapType);

    void shrinkAllMarkers(int padding);

    /**
     * Each double[] holds one point; isMoveCamera decides whether the camera is actually moved.
     */
    void moveCameraWithLatlngs(List<double[]> latLngs, int padding, boolean isMoveCamera);

    /**
     * locationSelf starts reporting the device position to the callback, and stopLocationSelf ends
     * it.
     */
    void locationSelf(OnLocationChangedListener callback);

    void stopLocationSelf();
}
