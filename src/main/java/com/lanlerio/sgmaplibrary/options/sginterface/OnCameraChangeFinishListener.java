/*
 * Callbacks carrying the map center's latitude and longitude, one while the camera changes and one
 * when moving or dragging ends.
 */
package com.lanlerio.sgmaplibrary.options.sginterface;

/**
 * 地图移动结束的时候回调
 *
 */
public interface OnCameraChangeFinishListener {
    void onCameraChange(double latitude, double longitude);
    /**
     * 当地图移动或拖拽结束时调用。
     *
     * @param latitude  回调中心点坐标。
     */
    void onCameraChangeFinish(double latitude, double longitude);
}
