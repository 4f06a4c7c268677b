/*
 * Constants shared by the map code: zoom levels, safe-zone radius bounds and on/off status bytes,
 * a default center point, sentinel coordinates, map type codes, colors, location data type codes
 * and timing values. The one method, getRadius, turns a location data type into a circle radius.
 */
package com.lanlerio.map.config;

import android.graphics.Color;

import com.amap.api.maps.model.LatLng;

/**
 * 地图统一配置文件
 */
public class MapConfig {

    /**
     * 地图起始层级
     */
    public static final float MAP_ZOOM = 16;
    /**
     * 轨迹定位层级
     */
    public static final float TRAIL_ZOOM = 15;

    /**
     * 安全区域层级
     */
    public static final float SAFE_AREA_ZOOM = 15;

    /**
     * 安全区域最小半径
     */
    public static final int SAFE_ZONE_MIN_RADIUS = 200;
    /**
     * 安全区域最大半径
     */
    public static final int SAFE_ZONE_MAX_RADIUS = 2000;
    /**
     * 默认区域半径
     */
    public static final int SAFE_ZONE_DEFAULT_RADIUS = 500;

    /**
     * 打开围栏
     */
    public static final byte SAFE_ZONE_STATUS_OPEN = 0x01;
    /**
     * 关闭围栏
     */
    public static final byte SAFE_ZONE_STATUS_CLOSE = 0x02;

    /**
     * 默认经纬度，深圳
     */
    public static final double DEFAULT_LATITUDE = 22.567834575995036;
    public static final double DEFAULT_LONGITUDE = 113.86763557645227;

    /**
     * 错误经纬度
     */
    public static final double ERROR_LATITUDE = -2000;
    /**
     * Both error values lie outside the valid latitude range (±90) and longitude range (±180), so
     * they can never match a real position.
     */
    public static final double ERROR_LONGITUDE = -2000;

    /**
     * 地图类型
     */
    public static final int MAP_TYPE_STANDARD = 0;
    public static final int MAP_TYPE_SATELLITE = 1;
    public static final int MAP_TYPE_TRAFFIC = 2;

    /**
     * 中心点位置
     */
    public static final LatLng DEFAULT_CENTER_POSITION =
            new LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);

    /**
     * 地图地图中心点半透明圆圈颜色
     */
    public static final int COLOR_FILL_CIRCLE = Color.parseColor("#2111dbf9");
    /**
     * Color.parseColor reads eight hex digits as #AARRGGBB, so both fill colors use alpha 0x21
     * (33/255, about 13% opaque).
     */
    public static final int COLOR_FILL_CIRCLE_DISABLE = Color.parseColor("#21DDDDDD");

    /**
     * 每次地图缩放的时间间隔
     */
    public static final long CAMERA_DURATION = 300;

    /**
     * Six hex digits give a fully opaque color.
     */
    public static final int COLOR_POLYLINE = Color.parseColor("#11dbf9");
    public static final int POLYLINE_WIDTH = 2;

    /**
     * Location data type codes; getRadius reads them to size the accuracy circle.
     */
    public static final int DATA_TYPE_GPS = 1;
    public static final int DATA_TYPE_LBS = 2;
    public static final int DATA_TYPE_WIFI = 3;
    public static final int SHRINK_PADDING = 50;

    public static final long FIRST_LOADED_TIME_DELAY = 5L;

    /**
     * 根据位置类型给圆半径
     */
    public static float getRadius(int locType, float scalePerPixel) {
        // The radius depends only on locType. DATA_TYPE_LBS gives 100 and DATA_TYPE_WIFI gives 50.
        // Any other value, including DATA_TYPE_GPS or an unknown code, gives 20; for example
        // getRadius(3, x) returns 50.
        if (locType == DATA_TYPE_LBS) {
            return 100;
        } else if (locType == DATA_TYPE_WIFI) {
            return 50;
        } else {
            return 20;
        }
    }

}
