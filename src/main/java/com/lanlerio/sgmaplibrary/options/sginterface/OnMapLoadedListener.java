/*
 * A single no-argument callback for when map loading completes, registered through OptionsBuilder.
 */
package com.lanlerio.sgmaplibrary.options.sginterface;

/**
 * 地图信息加载完成
 */
public interface OnMapLoadedListener {
    void onMapLoaded();
}
