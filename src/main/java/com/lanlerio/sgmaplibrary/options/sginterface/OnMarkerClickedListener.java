package com.lanlerio.sgmaplibrary.options.sginterface;

/**
 * Marker点击事件监听
 */
public interface OnMarkerClickedListener {

    /**
     * 当marker被点击时，此回调会被触发。
     *
     * @param mMarkerkey 被点击的marker(一般来说是他的key)。
     * @return 返回事件是否被响应。
     */
    boolean onMarkerClicked(String mMarkerkey,String title,String snippt,double Latitude,double longitude);
}
