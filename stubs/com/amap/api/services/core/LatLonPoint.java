// Stands in for AMap search SDK's LatLonPoint (com.amap.api.services.core): a latitude/longitude pair in degrees.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** "latitude,longitude". */
    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
