/*
 * Collects an info-window adapter and map event listeners, and build() copies them into a new
 * SgOptions for IMapView.setOptions. Any listener that is never set stays null in the result. The
 * builder keeps its values after build(), so later builds hand out the same listener objects.
 */
package com.lanlerio.sgmaplibrary.options;

import com.lanlerio.sgmaplibrary.options.sginterface.OnCameraChangeFinishListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMapClickedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMapLoadedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMarkerClickedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.SgInfoWindowAdapter;

public class OptionsBuilder {

    /**
     * Left null unless infoWindowAdapter(...) is called.
     */
    private SgInfoWindowAdapter infoWindowAdapter;

    /**
     * 地图点击事件
     */
    private OnMapClickedListener onMapClickedListener;

    /**
     * 地图加载完成事件
     */
    private OnMapLoadedListener onMapLoadedListener;

    /**
     * Marker 点击事件监听
     */
    private OnMarkerClickedListener onMarkerClickedListener;

    /**
     * 地图移动事件监听
     */
    private OnCameraChangeFinishListener onMarkerDragListener;

    public static OptionsBuilder builder() {
        return new OptionsBuilder();
    }

    public SgOptions build() {
        SgOptions sgOptions = new SgOptions();
        sgOptions.infoWindowAdapter = this.infoWindowAdapter;
        sgOptions.onMapClickedListener = this.onMapClickedListener;
        sgOptions.onMapLoadedListener = this.onMapLoadedListener;
        sgOptions.onMarkerClickedListener = this.onMarkerClickedListener;
        // The field onMarkerDragListener holds an OnCameraChangeFinishListener, and it lands in
        // SgOptions.onCameraChangeFinish.
        sgOptions.onCameraChangeFinish = this.onMarkerDragListener;
        return sgOptions;
    }

    public OptionsBuilder infoWindowAdapter(SgInfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
        return this;
    }

    /**
     * This setter is named onMapClickListener, yet it fills the onMapClickedListener field.
     */
    public OptionsBuilder onMapClickListener(OnMapClickedListener onMapClickedListener) {
        this.onMapClickedListener = onMapClickedListener;
        return this;
    }

    public OptionsBuilder onMapLoadedListener(OnMapLoadedListener onMapLoadedListener) {
        this.onMapLoadedListener = onMapLoadedListener;
        return this;
    }

    public OptionsBuilder onMarkerClickedListener(OnMarkerClickedListener onMarkerClickedListener) {
        this.onMarkerClickedListener = onMarkerClickedListener;
        return this;
    }

    /**
     * Takes an OnCameraChangeFinishListener, which receives the center coordinates while the
     * camera moves and when the move ends.
     */
    public OptionsBuilder onMarkerDragListener(OnCameraChangeFinishListener onMarkerDragListener) {
        this.onMarkerDragListener = onMarkerDragListener;
        return this;
    }

}
