/*
 * Called once a camera movement on the map has finished.
 */
package com.lanlerio.map.core;

/**
 * 检测地图移动完成监听器
 */
public interface OnCameraChangeListener {
    void onCameraChangeFinish();
}
