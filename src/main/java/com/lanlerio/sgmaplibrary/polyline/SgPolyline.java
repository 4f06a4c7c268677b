package com.lanlerio.sgmaplibrary.polyline;

import java.util.List;

public class SgPolyline {
    public String key;
    public int color;
    public float width;
    /**
     * Each entry holds latitude then longitude.
     */
    public List<double[]> latlngs;
    /**
     * Defaults to false here, unlike PolylineBuilder, where it starts true.
     */
    public boolean update;
}
