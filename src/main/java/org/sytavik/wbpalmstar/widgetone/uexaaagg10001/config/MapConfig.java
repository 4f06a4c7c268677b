/*
 * Holds map settings and lookup tables keyed by location data type (1 GPS, 2 base station, 3
 * WiFi): zoom levels, icons, labels, colours and accuracy-circle radii. Two static blocks fill the
 * maps when the class loads, after the map fields declared above each block exist. getRadius and
 * getIcon pick a value from a data type and fall back to a default when the type is unknown. The
 * maps are public mutable HashMaps, so a change made anywhere affects every reader.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config;

import android.graphics.Color;

import com.amap.api.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class MapConfig {

    public static final int MAP_TYPE_STANDARD = 0;
    public static final int MAP_TYPE_SATELLITE = 1;
    public static final int MAP_TYPE_TRAFFIC = 2;
    /**
     * Lists the map types in order 0 to 2, so an index into the array equals the type value.
     */
    public static final int[] MAP_TYPES = new int[]{
            MAP_TYPE_STANDARD,
            MAP_TYPE_SATELLITE,
            MAP_TYPE_TRAFFIC
    };

    public static final int ICON_SELF = R.drawable.location_icon_self;
    public static final int ICON_SPEED = R.drawable.location_icon_arrow_gps;
    public static final int COLOR_SELF = R.color.location_text_color_self;

    public final static float MAP_ZOOM = 16f;// 地图放大倍数
    public final static float TRAIL_ZOOM = 15f;// 轨迹
    public final static float SAFE_AREA_ZOOM = 15f;// 安全区域

    /**
     * 首次加载延时
     */
    public static final long FIRST_LOADED_TIME_DELAY = 5L;
    /**
     * 高德地图：最小值过滤<br />
     * 经纬度相同时查询失败，因此需要过滤相差值过小的点<br />
     * 单位：米
     */
    public static final float SPEED_MIN_FILTER = 16f;
    /**
     * 运动：慢速
     */
    public static final float SPEED = 4f;

    /**
     * 安全区域开关状态
     */
    public static final byte SAFE_ZONE_STATUS_OPEN = 1;
    /**
     * Open is 1 and closed is 2 here, the reverse of AppConfig's OPEN and CLOSE.
     */
    public static final byte SAFE_ZONE_STATUS_CLOSE = 2;
    /**
     * 数据类型
     */
    public static final int DATA_TYPE_GPS = 1;
    public static final int DATA_TYPE_LBS = 2;
    public static final int DATA_TYPE_WIFI = 3;

    public static final Map<Integer, Integer> ICONS = new HashMap<>(3);
    public static final Map<Integer, Integer> CIRCLE_RADIUS = new HashMap<>(3);

    public static final Map<Integer, Integer> LABELS = new HashMap<>(3);
    public static final Map<Integer, Integer> TRAIL_ICONS = new HashMap<>(6);
    public static final Map<Integer, Integer> COLORS = new HashMap<>(3);

    static {
        ICONS.put(DATA_TYPE_GPS, R.drawable.location_icon_gps);
        ICONS.put(DATA_TYPE_LBS, R.drawable.location_icon_lbs);
        ICONS.put(DATA_TYPE_WIFI, R.drawable.location_icon_wifi);

        LABELS.put(DATA_TYPE_GPS, R.string.data_type_gps);
        LABELS.put(DATA_TYPE_LBS, R.string.data_type_base_station);
        LABELS.put(DATA_TYPE_WIFI, R.string.data_type_wifi);

        COLORS.put(DATA_TYPE_GPS, R.color.location_text_color_gps);
        COLORS.put(DATA_TYPE_LBS, R.color.location_text_color_base_station);
        COLORS.put(DATA_TYPE_WIFI, R.color.location_text_color_wifi);

        // getRadius falls back to these radii; the Integer values are unboxed to float when
        // returned.
        CIRCLE_RADIUS.put(DATA_TYPE_GPS, 20);
        CIRCLE_RADIUS.put(DATA_TYPE_LBS, 100);
        CIRCLE_RADIUS.put(DATA_TYPE_WIFI, 50);

        // Keys run from 0 to 5. Key 3 shares the base-station small icon and keys 4 and 5 use the
        // WiFi one; any other key returns null.
        TRAIL_ICONS.put(0, R.drawable.ic_trail_gps_small);
        TRAIL_ICONS.put(DATA_TYPE_GPS, R.drawable.ic_trail_gps_small);
        TRAIL_ICONS.put(DATA_TYPE_LBS, R.drawable.ic_trail_lbs_small);
        TRAIL_ICONS.put(DATA_TYPE_WIFI, R.drawable.ic_trail_lbs_small);
        TRAIL_ICONS.put(4, R.drawable.ic_trail_wifi_small);
        TRAIL_ICONS.put(5, R.drawable.ic_trail_wifi_small);
    }


    /**
     * 数据类型-图标
     */
    public static final Map<Integer, Integer> ICONS_DATA_TYPE = new HashMap<>(3);

    /**
     * 电量图标
     */
    public static final Map<Integer, Integer> ICONS_BATTERY = new HashMap<>(4);

    static {
        ICONS_DATA_TYPE.put(DATA_TYPE_GPS, R.drawable.info_window_gps);
        ICONS_DATA_TYPE.put(DATA_TYPE_LBS, R.drawable.info_window_lbs);
        ICONS_DATA_TYPE.put(DATA_TYPE_WIFI, R.drawable.info_window_wifi);

        // Keys run from 0 to 3; the data-type constants serve here only as the numbers 1, 2 and 3.
        ICONS_BATTERY.put(0, R.drawable.info_window_battery_01);
        ICONS_BATTERY.put(DATA_TYPE_GPS, R.drawable.info_window_battery_02);
        ICONS_BATTERY.put(DATA_TYPE_LBS, R.drawable.info_window_battery_03);
        ICONS_BATTERY.put(DATA_TYPE_WIFI, R.drawable.info_window_battery_04);
    }

    /**
     * 安全区域默认半径
     */
    public static final int SAFE_ZONE_DEFAULT_RADIUS = 500;

    /**
     * 地图错误经纬度
     */
    public static final double ERROR_LATITUDE = -2000;
    /**
     * Like ERROR_LATITUDE, -2000 lies outside the valid range of both latitude and longitude, so
     * it cannot be mistaken for a real position.
     */
    public static final double ERROR_LONGITUDE = -2000;


    /**
     * A GPS fix keeps its own radius when it is positive. Every other case clamps the type into
     * 1..3, so the lookup always finds a key: getRadius(1, 35) is 35, getRadius(1, 0) is 20,
     * getRadius(2, 300) is 100 and getRadius(9, 0) is 50.
     */
    public static float getRadius(int type, float radius) {
        if (type == MapConfig.DATA_TYPE_GPS && radius > 0) {
            return radius;
        }
        type = Math.min(Math.max(type, DATA_TYPE_GPS), DATA_TYPE_WIFI);
        return CIRCLE_RADIUS.get(type);
    }

    /**
     * A GPS fix moving faster than SPEED gets the arrow icon; at exactly 4 it does not. Other
     * types map to their own icon, and an unknown type falls back to the GPS one, so getIcon(7,
     * 10) gives the GPS icon.
     */
    public static int getIcon(int type, double speed) {
        if (type == MapConfig.DATA_TYPE_GPS && speed > SPEED) {
            return ICON_SPEED;
        }
        switch (type) {
            case DATA_TYPE_LBS:
                return R.drawable.location_icon_lbs;
            case DATA_TYPE_WIFI:
                return R.drawable.location_icon_wifi;
            default:
                return R.drawable.location_icon_gps;
        }
    }

    /**
     * 地图填充颜色
     */
    public static final int COLOR_FILL_CIRCLE = Color.parseColor("#2111dbf9");
    /**
     * Eight-digit colours put alpha first, so both fills are mostly transparent.
     */
    public static final int COLOR_FILL_CIRCLE_DISABLE = Color.parseColor("#21DDDDDD");
    public static final int POLYLINE_WIDTH = 2;

    /**
     * 地图中心点
     */
    public static final LatLng DEFAULT_CENTER_POSITION = new LatLng(22.567834575995036, 113.86763557645227);
}
