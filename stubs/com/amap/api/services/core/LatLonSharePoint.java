// Stands in for AMap search SDK's LatLonSharePoint (com.amap.api.services.core): a point to share, with its name.
package com.amap.api.services.core;

public class LatLonSharePoint extends LatLonPoint {
    private final String sharePointName;

    public LatLonSharePoint(double latitude, double longitude, String name) {
        super(latitude, longitude);
        sharePointName = name;
    }

    public String getSharePointName() {
        return sharePointName;
    }
}
