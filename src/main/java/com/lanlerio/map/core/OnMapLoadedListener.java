/*
 * Signals that the map has finished loading.
 */
package com.lanlerio.map.core;

public interface OnMapLoadedListener {

    void onMapLoaded();
}
