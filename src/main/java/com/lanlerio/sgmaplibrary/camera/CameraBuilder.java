/*
 * Collects camera settings through chained setters and copies them into a new SgCamera when
 * build() is called. The builder is never reset, so the same instance can produce several cameras.
 * Unset values keep their defaults: keepZoom true, animation false, and zero zoom, duration and
 * padding.
 */
package com.lanlerio.sgmaplibrary.camera;

import java.util.ArrayList;
import java.util.List;

public class CameraBuilder {
    private final List<double[]> latlngs = new ArrayList<>();
    private float zoom;
    private boolean keepZoom = true;
    private boolean animation = false;
    private long animationDuration;
    private int padding;

    public static CameraBuilder builder() {
        return new CameraBuilder();
    }

    public SgCamera build() {
        SgCamera sgCamera = new SgCamera();
        // The point list is handed over by reference, so points added to this builder after
        // build() also appear in cameras already built from it.
        sgCamera.latlngs = this.latlngs;
        sgCamera.zoom = this.zoom;
        sgCamera.keepZoom = this.keepZoom;
        sgCamera.animation = this.animation;
        sgCamera.animationDuration = this.animationDuration;
        sgCamera.padding = this.padding;
        return sgCamera;
    }

    public CameraBuilder addLatLng(double latitude, double longitude) {
        this.latlngs.add(new double[]{latitude, longitude});
        return this;
    }

    /**
     * The array is stored as given, with no check of its length; the two-argument overload stores
     * latitude at index 0 and longitude at index 1.
     */
    public CameraBuilder addLatLng(double[] latlng) {
        this.latlngs.add(latlng);
        return this;
    }

    public CameraBuilder zoom(float zoom) {
        this.zoom = zoom;
        return this;
    }

    public CameraBuilder keepZoom(boolean keepZoom) {
        this.keepZoom = keepZoom;
        return this;
    }

    public CameraBuilder animation(boolean animation) {
        this.animation = animation;
        return this;
    }

    public CameraBuilder animationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
        return this;
    }

    public CameraBuilder padding(int padding) {
        this.padding = padding;
        return this;
    }
}
