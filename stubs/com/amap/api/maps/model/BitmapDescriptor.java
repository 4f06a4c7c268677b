// Stands in for AMap 3D map's BitmapDescriptor (com.amap.api.maps.model): a marker image (nothing is drawn).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
