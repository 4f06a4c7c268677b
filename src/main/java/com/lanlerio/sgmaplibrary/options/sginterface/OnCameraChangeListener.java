package com.lanlerio.sgmaplibrary.options.sginterface;

/**
 * Has the same two methods as OnCameraChangeFinishListener, but neither interface extends the
 * other.
 */
public interface OnCameraChangeListener {
    /**
     * 当地图固定中心点发生变化时调用。
     *
     * @param latitude  回调中心点坐标。
     */
    void onCameraChange(double latitude, double longitude);

    /**
     * 当地图移动或拖拽结束时调用。
     *
     * @param latitude  回调中心点坐标。
     */
    void onCameraChangeFinish(double latitude, double longitude);

}
