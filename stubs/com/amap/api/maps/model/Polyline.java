// Stands in for AMap 3D map's Polyline (com.amap.api.maps.model): a line through points on the map.
package com.amap.api.maps.model;

public final class Polyline {
    private final OverlayHost host;

    public Polyline(OverlayHost host, PolylineOptions options) {
        this.host = host;
    }

    public void remove() {
        host.remove(this);
    }
}
