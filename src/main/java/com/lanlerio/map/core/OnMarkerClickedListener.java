/*
 * Reports a tapped marker with the same uniqueNo and address that createMarker takes.
 */
package com.lanlerio.map.core;

/**
 * 标记点点击监听器
 */
public interface OnMarkerClickedListener {

    void onMarkerClicked(String uniqueNo, String address, double latitude, double longitude);

}
