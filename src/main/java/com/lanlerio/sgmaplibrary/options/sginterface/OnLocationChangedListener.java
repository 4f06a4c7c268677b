/*
 * Receives an android.location.Location on each position update requested through
 * IMapView.locationSelf.
 */
package com.lanlerio.sgmaplibrary.options.sginterface;

import android.location.Location;

/**
 * 地图位置变化后的监听
 */
public interface OnLocationChangedListener {
    void onLocationChanged(Location location);
}
