package com.lanlerio.sgmaplibrary.marker;

import android.view.View;

public class SgMarker {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FIXED = 1;

    public double latitude;
    public double longitude;
    public String key;
    public String title;
    public String snippt;
    public View icon;
    public int iconRes;
    public float rotate;
    /**
     * Defaults to false on a bare SgMarker, while MarkerBuilder starts it at true.
     */
    public boolean update;
    public int infoWindowOffsetX;
    public int infoWindowOffsetY;
    public int type = 0;//0:普通 1：固定图标和坐标

    public int pointX;
    public int pointY;
}
