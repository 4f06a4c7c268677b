package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.map;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.util.DisplayMetrics;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.lanlerio.map.core.OnLocationChangedListener;
import com.lanlerio.map.core.impl.BaseMapUtils;
import com.lanlerio.map.core.impl.GaodeMapView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SgMapUtils;

/**
 * The AMap-typed side of SgMapUtils: the same conversions returning LatLng, plus marker icons,
 * address look-up and the phone's own location.
 */
public class LBSMapUtils {
    private static final LBSMapUtils INSTANCE = new LBSMapUtils();

    public static LBSMapUtils getInstance() {
        return INSTANCE;
    }

    public static LatLng transform(double lat, double lng) {
        double[] latLng = SgMapUtils.transform(lat, lng);
        return new LatLng(latLng[0], latLng[1]);
    }

    public static LatLng bd_encrypt(double lat, double lng) {
        double[] latLng = SgMapUtils.bd_encrypt(null, lat, lng);
        return new LatLng(latLng[0], latLng[1]);
    }

    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        return SgMapUtils.calculateDistance(lat1, lng1, lat2, lng2);
    }

    /**
     * Metres along a meridian as degrees of latitude (equatorial radius, WGS 84).
     */
    public static double meter2Degree(int meter) {
        return meter / (6378137D * Math.PI * 2) * 360;
    }

    public static BitmapDescriptor createDescriptor(Context context, int icon) {
        return GaodeMapView.createDescriptor(context, icon, null, 0);
    }

    public static BitmapDescriptor createDescriptor(Context context, int icon, String label, int color) {
        return GaodeMapView.createDescriptor(context, icon, label, color);
    }

    /**
     * Whether the point falls on the display at the map's current camera; edges count as inside.
     */
    public static boolean containsInScreen(Context context, AMap map, LatLng latLng) {
        Point point = map.getProjection().toScreenLocation(latLng);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return point.x >= 0 && point.x <= dm.widthPixels && point.y >= 0 && point.y <= dm.heightPixels;
    }

    /**
     * Blocks on the network, so call it off the main thread. Searches within 200 m.
     */
    public static RegeocodeAddress searchByLatLonPointAsyn(Context context, LatLonPoint point) throws AMapException {
        return new GeocodeSearch(context).getFromLocation(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
    }

    /**
     * One fix of the phone; the callback gets null when locating failed.
     */
    public void location(Context context, final LocationCallback callback) {
        BaseMapUtils.location(context, new OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                AMapLocation aMapLocation = (AMapLocation) location;
                callback.onLocationChanged(aMapLocation != null && aMapLocation.getErrorCode() == 0 ? aMapLocation : null);
            }
        });
    }

    public interface LocationCallback extends AMapLocationListener {
        void onLocationChanged(AMapLocation location);
    }
}
