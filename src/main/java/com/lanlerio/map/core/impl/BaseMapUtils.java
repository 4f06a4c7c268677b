/*
 * Static helpers around the AMap location and search services: a GPS-to-map coordinate conversion,
 * blocking reverse geocoding that returns an address, a city name or a parsed SgAddress, and
 * one-shot location requests. location gives each caller its own client. locationCompose shares
 * one client among all registered callbacks, kept in the static mLocationClient and mCallbacks.
 * Each location client is stopped and destroyed inside its own callback, before any listener runs,
 * so every request yields at most one fix.
 */
package com.lanlerio.map.core.impl;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.lanlerio.map.util.SgAddress;
import com.lanlerio.sgmaplibrary.options.sginterface.OnLocationChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图工具类
 */
public class BaseMapUtils {
    /**
     * The client shared by locationCompose; while it is started, a request is pending and new
     * callers only join mCallbacks.
     */
    private static AMapLocationClient mLocationClient;

    /**
     * CoordinateConverter is told the input is raw GPS and returns the point in the map's own
     * coordinate system; the result is {latitude, longitude}.
     */
    public static double[] transform(Context context, double latitude, double longitude) {
        CoordinateConverter converter  = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(latitude, longitude));

        LatLng desLatLng = converter.convert();

        double[] locations = new double[] {desLatLng.latitude, desLatLng.longitude};

        return locations;
    }

    /**
     * getFromLocation runs the query synchronously, so this blocks until the service answers. It
     * returns the formatted address for a 200 m search radius, or null when nothing is found or an
     * AMapException is thrown.
     */
    public static String geoSearch(Context context, double latitude, double longitude) {
        GeocodeSearch geoCoder = new GeocodeSearch(context);
        String address = null;
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP);//第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米,第三个参数表示是火系坐标系还是GPS原生坐标系
        try {
            RegeocodeAddress geoAddress = geoCoder.getFromLocation(query);
            if (geoAddress != null) {
                address = geoAddress.getFormatAddress();
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Same blocking 200 m query as geoSearch, but returns only the city, or null on no result or
     * an exception.
     */
    public static String geoSearchCityName(Context context, double latitude, double longitude) {
        GeocodeSearch geoCoder = new GeocodeSearch(context);
        String cityName = null;
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP);//第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米,第三个参数表示是火系坐标系还是GPS原生坐标系
        try {
            RegeocodeAddress geoAddress = geoCoder.getFromLocation(query);
            if (geoAddress != null) {
                cityName = geoAddress.getCity();
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }
        return cityName;

    }

    /**
     * Each call builds its own client, so concurrent calls run independent requests.
     * setOnceLocation(true) and the disabled cache ask for a single fresh fix.
     */
    public static void location(Context context, final com.lanlerio.map.core.OnLocationChangedListener listener) {

        final AMapLocationClient mlocationClient = new AMapLocationClient(context.getApplicationContext());

        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Stopping and destroying the client before calling the listener ends this request
                // for good; the client is never reused.
                if (mlocationClient.isStarted()) {
                    mlocationClient.stopLocation();
                }
                mlocationClient.onDestroy();

                if (listener != null) {
                    listener.onLocationChanged(aMapLocation);
                }
            }
        });

        //初始化定位参数
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        //设置定位参数
        locationOption.setGpsFirst(true);
        locationOption.setOnceLocation(true);
        locationOption.setLocationCacheEnable(false);
        mlocationClient.setLocationOption(locationOption);
        mlocationClient.startLocation();
    }

    /**
     * Callbacks for locationCompose. A fix does not remove them; only
     * unregisterOnLocationChangedListener does, so a callback still in the list is called again on
     * every later fix. Adding the same callback twice makes it fire twice per fix, and remove
     * drops only one copy.
     */
    private static List<OnLocationChangedListener> mCallbacks = new ArrayList<>(4);

    public static void unregisterOnLocationChangedListener(OnLocationChangedListener callback) {
        mCallbacks.remove(callback);
    }

    /**
     * A caller arriving while a request is in flight is only added to the list and gets that
     * request's result. Otherwise a new client replaces mLocationClient and starts a one-shot
     * request.
     */
    public static void locationCompose(Context context, OnLocationChangedListener callback) {

        mCallbacks.add(callback);

        if (mLocationClient != null && mLocationClient.isStarted()) {
            return;
        }

        mLocationClient = new AMapLocationClient(context.getApplicationContext());

        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // After stopLocation, isStarted reports false, so the next locationCompose call
                // builds a fresh client instead of returning early.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stopLocation();
                }
                mLocationClient.onDestroy();

                // Looping over a copy lets a callback unregister itself during delivery without a
                // ConcurrentModificationException.
                for (OnLocationChangedListener listener : new ArrayList<>(mCallbacks)) {
                    if (listener != null) {
                        listener.onLocationChanged(aMapLocation);
                    }
                }
            }
        });

        //初始化定位参数
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        //设置定位参数
        locationOption.setGpsFirst(true);
        locationOption.setOnceLocation(true);
        locationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(locationOption);
        mLocationClient.startLocation();
    }

    /**
     * Province, city and formatted address are copied directly. detail takes the first usable
     * value in this order: building, neighborhood, first AOI name, first road name, street plus
     * number, township. For example, with empty building and neighborhood but one AOI, detail is
     * that AOI's name. Township is reached only when getStreetNumber() returns null. A null
     * geoAddress gives an empty SgAddress, not null.
     */
    public static SgAddress parseGaodeAddress(RegeocodeAddress geoAddress) {
        SgAddress sgAddress = new SgAddress();
        if (geoAddress != null) {
            sgAddress.province = geoAddress.getProvince();
            sgAddress.city = geoAddress.getCity();
            sgAddress.address = geoAddress.getFormatAddress();

            //详细地址
            if (!TextUtils.isEmpty(geoAddress.getBuilding())) {
                sgAddress.detail = geoAddress.getBuilding();
            } else if (!TextUtils.isEmpty(geoAddress.getNeighborhood())) {
                sgAddress.detail = geoAddress.getNeighborhood();
            } else if (geoAddress.getAois() != null && !geoAddress.getAois().isEmpty()) {
                sgAddress.detail = geoAddress.getAois().get(0).getAoiName();
            } else if (geoAddress.getRoads() != null && !geoAddress.getRoads().isEmpty()) {
                sgAddress.detail = geoAddress.getRoads().get(0).getName();
            } else if (geoAddress.getStreetNumber() != null) {
                sgAddress.detail = geoAddress.getStreetNumber().getStreet()+geoAddress.getStreetNumber().getNumber();
            } else if (!TextUtils.isEmpty(geoAddress.getTownship())) {
                sgAddress.detail = geoAddress.getTownship();
            }
        }

        return sgAddress;
    }

    /**
     * Unlike parseGaodeAddress, this returns null when the query finds nothing or throws;
     * otherwise it returns the parsed SgAddress. It blocks like geoSearch.
     */
    public static SgAddress geoSearchAddress(Context context, double latitude, double longitude) {
        GeocodeSearch geoCoder = new GeocodeSearch(context);
        SgAddress sgAddress = null;
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP);//第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米,第三个参数表示是火系坐标系还是GPS原生坐标系
        try {
            RegeocodeAddress geoAddress = geoCoder.getFromLocation(query);
            if (geoAddress != null) {
                sgAddress = parseGaodeAddress(geoAddress);
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }

        return sgAddress;
    }
}
