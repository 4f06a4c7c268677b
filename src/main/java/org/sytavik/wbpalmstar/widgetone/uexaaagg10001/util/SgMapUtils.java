package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.map.core.impl.BaseMapUtils;
import com.lanlerio.model.entity.DevicePosition;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;

/**
 * Coordinates for the map screens, as {latitude, longitude} arrays: the watch reports GPS fixes in
 * WGS-84, the map draws in GCJ-02 and Baidu's navigation takes BD-09.
 */
public class SgMapUtils {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double EARTH_RADIUS = 6378137D;

    /**
     * A GPS fix (datatype 1) carries raw lat/lng and is converted; other types already carry map
     * coordinates in lat_co/lng_co.
     */
    public static double[] parseLatLng(Context context, DevicePosition position) {
        if (position.datatype == MapConfig.DATA_TYPE_GPS) {
            return BaseMapUtils.transform(context, position.lat, position.lng);
        }
        return new double[]{position.lat_co, position.lng_co};
    }

    /**
     * WGS-84 to GCJ-02. Points outside China are returned unchanged.
     */
    public static double[] transform(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /**
     * GCJ-02 back to WGS-84, by taking off the shift transform would add (good to a few metres).
     */
    public static double[] deTransform(double lat, double lng) {
        double[] shifted = transform(lat, lng);
        return new double[]{lat * 2 - shifted[0], lng * 2 - shifted[1]};
    }

    /**
     * GCJ-02 to BD-09, the system Baidu's apps take.
     */
    public static double[] bd_encrypt(Context context, double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * Great-circle distance in metres.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat2 - radLat1) / 2);
        double b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b));
    }

    /**
     * A marker icon: the drawable iconRes with the name above it in the colour resource colorRes.
     * An empty name hides the label, and colorRes is then not read.
     */
    public static View createMarkerView(Context context, String name, int iconRes, int colorRes) {
        View view = LayoutInflater.from(context).inflate(com.lanlerio.map.R.layout.layout_marker_icon, null, false);
        view.findViewById(com.lanlerio.map.R.id.view_trail_marker_icon).setBackgroundResource(iconRes);
        TextView title = (TextView) view.findViewById(com.lanlerio.map.R.id.view_trail_marker_title);
        if (TextUtils.isEmpty(name)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(name);
            title.setTextColor(ResourcesCompat.getColor(context.getResources(), colorRes, context.getTheme()));
        }
        return view;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
