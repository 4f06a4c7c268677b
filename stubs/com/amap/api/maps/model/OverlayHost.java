// Part of the AMap 3D map stand-in: how a marker, circle or polyline reaches the map that holds it.
package com.amap.api.maps.model;

public interface OverlayHost {
    void remove(Object overlay);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);

    /** A marker moved: an open info window follows it. */
    void changed(Marker marker);
}
