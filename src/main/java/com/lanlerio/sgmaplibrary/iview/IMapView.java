/*
 * Contract for a map view wrapper. Its lifecycle methods take Android Bundles. setOptions supplies
 * the listeners and info-window adapter, and the draw methods take plain value objects for
 * polylines, circles and markers. Circles and markers are addressed afterwards by their String key
 * to update them, show info windows or remove them. Positions pass in and out as latitude and
 * longitude doubles.
 */
package com.lanlerio.sgmaplibrary.iview;

import android.content.Context;
import android.os.Bundle;

import com.lanlerio.sgmaplibrary.camera.SgCamera;
import com.lanlerio.sgmaplibrary.circle.SgCircle;
import com.lanlerio.sgmaplibrary.marker.SgMarker;
import com.lanlerio.sgmaplibrary.options.SgOptions;
import com.lanlerio.sgmaplibrary.options.sginterface.OnLocationChangedListener;
import com.lanlerio.sgmaplibrary.polyline.SgPolyline;

public interface IMapView {

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onPause();

    void onDestroy();

    void setOptions(SgOptions options);

    void locationSelf(OnLocationChangedListener locationListener);

    void removeOnLocationChangedListener(OnLocationChangedListener locationChangedListener);

    void stopLocationSelf();

    double[] getMapCenterPoint();

    void moveCamera(SgCamera sgCamera);

    void drawPolyline(SgPolyline polyline);

    void setMapType(int type);

    void drawCircle(SgCircle circle);

    void clear();

    void removeCircle(String key);

    void drawMarker(SgMarker iSgMarker);

    void showInfoWindow(String key);

    void updateMarker(String key, int markerType);

    void removeMarker(String key);

    boolean isInfoWindowShown();

    void onLowMemory();

    void hideInfoWindow();

    float getRotateAngle(double latitude,double longitude,double endLatitude,double endLongitude);

    boolean containsInScreen(Context context,double latitude,double longitude);
}
