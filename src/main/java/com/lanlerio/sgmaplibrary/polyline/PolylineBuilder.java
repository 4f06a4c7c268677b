package com.lanlerio.sgmaplibrary.polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an SgPolyline with no key and update set, so drawing a new build replaces the line drawn
 * before.
 */
public class PolylineBuilder {
    private int color;
    private float width;
    private final List<double[]> latlngs = new ArrayList<>();

    public static PolylineBuilder builder() {
        return new PolylineBuilder();
    }

    /**
     * Each call copies the points collected so far, so later addLatlng calls do not change a line
     * already built.
     */
    public SgPolyline build() {
        SgPolyline sgPolyline = new SgPolyline();
        sgPolyline.color = color;
        sgPolyline.width = width;
        sgPolyline.latlngs = new ArrayList<>(latlngs);
        sgPolyline.update = true;
        return sgPolyline;
    }

    public PolylineBuilder color(int color) {
        this.color = color;
        return this;
    }

    public PolylineBuilder width(float width) {
        this.width = width;
        return this;
    }

    public PolylineBuilder addLatlng(double latitude, double longitude) {
        this.latlngs.add(new double[]{latitude, longitude});
        return this;
    }
}
