/*
 * Holds the info-window adapter and event listeners passed to IMapView.setOptions, normally filled
 * by OptionsBuilder.build(). Each field may be null when the builder left it unset.
 */
package com.lanlerio.sgmaplibrary.options;

import com.lanlerio.sgmaplibrary.options.sginterface.OnCameraChangeFinishListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMapClickedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMapLoadedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.OnMarkerClickedListener;
import com.lanlerio.sgmaplibrary.options.sginterface.SgInfoWindowAdapter;

public class SgOptions {
    public SgInfoWindowAdapter infoWindowAdapter;

    public OnMapClickedListener onMapClickedListener;
    public OnMapLoadedListener onMapLoadedListener;
    public OnMarkerClickedListener onMarkerClickedListener;
    /**
     * Filled from OptionsBuilder.onMarkerDragListener(...), since no builder method of this name
     * exists.
     */
    public OnCameraChangeFinishListener onCameraChangeFinish;


}
