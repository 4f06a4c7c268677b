/*
 * Reports the latitude and longitude of a tap on the map.
 */
package com.lanlerio.map.core;

public interface OnMapClickedListener {

    void onMapClicked(double latitude, double longitude);
}
