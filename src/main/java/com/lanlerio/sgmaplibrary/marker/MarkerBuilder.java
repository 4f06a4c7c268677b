/*
 * Collects a marker's position, key, texts, icon, rotation, type, screen point and info-window
 * offset through chained setters. build() copies all of them into a new SgMarker. update starts as
 * true and type as 0, and every other unset field keeps its Java default.
 */
package com.lanlerio.sgmaplibrary.marker;

import android.view.View;

public final class MarkerBuilder {
    private String key;
    private double latitude;
    private double longitude;
    private String title;
    private String snippt;
    private View icon;
    private int iconRes;
    private float rotate;
    /**
     * 0 and 1 match SgMarker.TYPE_NORMAL and SgMarker.TYPE_FIXED; any other int is stored without
     * a check.
     */
    private int type = 0;//0:普通 1：固定图标和坐标

    private boolean update = true;

    /**
     * pointX and pointY are set only together through position(x, y) and are kept apart from
     * latitude and longitude.
     */
    private int pointX;
    private int pointY;

    // 手动自定义传入，作用于InfoWindow的创建
    private int infoWindowOffsetX;
    private int infoWindowOffsetY;

    public static MarkerBuilder builder() {
        return new MarkerBuilder();
    }

    public MarkerBuilder latitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public MarkerBuilder longitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public MarkerBuilder key(String key) {
        this.key = key;
        return this;
    }

    public MarkerBuilder title(String title) {
        this.title = title;
        return this;
    }

    public MarkerBuilder snippt(String snippt) {
        this.snippt = snippt;
        return this;
    }

    /**
     * The resource id and the View from the other overload fill separate fields, and setting one
     * does not clear the other; build() copies both.
     */
    public MarkerBuilder icon(int res) {
        this.iconRes = res;
        return this;
    }

    public MarkerBuilder icon(View bitmap) {
        this.icon = bitmap;
        return this;
    }

    public MarkerBuilder rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public MarkerBuilder type(int type) {
        this.type = type;
        return this;
    }

    public MarkerBuilder update(boolean update) {
        this.update = update;
        return this;
    }

    /**
     * Both offsets are always replaced together; when this is never called they stay 0.
     */
    public MarkerBuilder infoWindowOffset(int x, int y) {
        infoWindowOffsetX = x;
        infoWindowOffsetY = y;
        return this;
    }

    public MarkerBuilder position(int x,int y){
        this.pointX = x;
        this.pointY = y;
        return this;
    }

    public SgMarker build() {
        SgMarker sgMarker = new SgMarker();
        // The View reference is passed on, so every marker built from this builder shares the same
        // View instance.
        sgMarker.icon = icon;
        sgMarker.iconRes = iconRes;
        sgMarker.key = key;
        sgMarker.latitude = latitude;
        sgMarker.longitude = longitude;
        sgMarker.rotate = rotate;
        sgMarker.snippt = snippt;
        sgMarker.title = title;
        sgMarker.update = update;
        sgMarker.infoWindowOffsetX = infoWindowOffsetX;
        sgMarker.infoWindowOffsetY = infoWindowOffsetY;
        sgMarker.type = type;
        sgMarker.pointX = pointX;
        sgMarker.pointY = pointY;
        return sgMarker;
    }
}
