/*
 * Receives a device position; BaseMapUtils.location passes its AMapLocation here.
 */
package com.lanlerio.map.core;

import android.location.Location;

public interface OnLocationChangedListener {

    void onLocationChanged(Location location);
}
