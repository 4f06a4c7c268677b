/*
 * Wraps an AMap TextureMapView behind IMapView, so callers draw string-keyed markers and circles,
 * simple lines, camera moves and one-shot location requests without touching AMap types. init sets
 * the map options and wires the click, info-window and load listeners. Until the load callback
 * sets the loaded flag, the methods guarded by checkMap return without drawing. Markers and
 * circles are kept in keyed maps, so later calls can update, fit or remove them. A shared
 * cameraMoving flag, cleared by the animation callback, decides whether a camera call first stops
 * a running animation or jumps instead of animating.
 */
package com.lanlerio.map.core.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.lanlerio.map.R;
import com.lanlerio.map.core.IInfoWindowAdapter;
import com.lanlerio.map.core.IMapView;
import com.lanlerio.map.core.OnLocationChangedListener;
import com.lanlerio.map.core.OnMapClickedListener;
import com.lanlerio.map.core.OnMapLoadedListener;
import com.lanlerio.map.core.OnMarkerClickedListener;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GaodeMapView extends TextureMapView implements IMapView {

    private AMap mMap;

    /**
     * Keyed by marker title. A repeated title overwrites the entry, so only the latest marker for
     * that title can be reached by later move, fit or remove calls.
     */
    private final Map<String, Marker> mMarkerMap = new HashMap<>();

    /**
     * Keyed by the caller's circle id, so addCircle with a known id restyles the existing circle
     * instead of adding a new one.
     */
    private final Map<String, Circle> mCircleMap = new HashMap<>();

    private IInfoWindowAdapter mAdapter;

    private OnMarkerClickedListener mOnMarkerClickedListener;

    private OnMapLoadedListener mOnMapLoadedListener;

    private OnMapClickedListener mOnMapClickedListener;

    /**
     * Marker whose info window was last opened by a marker click; map clicks and clicks on markers
     * that get no window use it to close that window.
     */
    private Marker currentMarker;

    /**
     * Becomes true only in the map-loaded callback and is never reset here; checkMap requires it,
     * so guarded drawing calls made before load do nothing.
     */
    private boolean mOnMapLoaded;

    private AMapLocationClient mlocationClient;

    /**
     * 是否当前正在定位中
     */
    private boolean mIsLocationing;

    /**
     * Every constructor lets the superclass build the map first and then runs init, which needs
     * getMap().
     */
    public GaodeMapView(Context context) {
        super(context);
        init(context);
    }

    public GaodeMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GaodeMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GaodeMapView(Context context, AMapOptions aMapOptions) {
        super(context, aMapOptions);
        init(context);
    }

    void init(Context context) {
        // 初始化地图的配置
        AMapOptions aMapOptions = new AMapOptions();
        aMapOptions.compassEnabled(false);  // 禁用指南针
        aMapOptions.rotateGesturesEnabled(false); // 禁用转动手势
        aMapOptions.zoomControlsEnabled(false); // 禁用缩放按钮
        aMapOptions.scaleControlsEnabled(true); // 启用比例尺
        aMapOptions.camera(CameraPosition.fromLatLngZoom(
                new LatLng(22.567834575995036, 113.86763557645227), 16));
        // The options are handed to the map delegate before getMap() is read, so the camera and
        // controls set above apply from the first frame: a fixed start coordinate at zoom 16.
        getMapFragmentDelegate().setOptions(aMapOptions);

        // 初始化高德地图
        mMap = getMap();
        LogUtils.i("地图初始化设置显示比例尺");

        // 添加地图监听
        mMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // 如果之前的currentMarker是打开状态，则消失
                if (currentMarker != null && currentMarker.isInfoWindowShown()) {
                    // Closing the open window before forwarding means a tap on empty map always
                    // dismisses the current info window, whether or not a click listener is set.
                    currentMarker.hideInfoWindow();
                }
                if (mOnMapClickedListener != null) {
                    mOnMapClickedListener.onMapClicked(latLng.latitude, latLng.longitude);
                }
            }
        });

        mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A click toggles: an open window closes and is forgotten. Otherwise the window
                // opens only if the adapter accepts this title, and the click becomes
                // currentMarker. If not, any other open window is closed.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    currentMarker = null;
                } else if (mAdapter != null && mAdapter.couldBeShowInfoWindow(marker.getTitle())) {
                    marker.showInfoWindow();
                    currentMarker = marker;
                } else {
                    if (currentMarker != null && currentMarker.isInfoWindowShown()) {
                        currentMarker.hideInfoWindow();
                    }
                }

                if (mOnMarkerClickedListener != null) {
                    mOnMarkerClickedListener.onMarkerClicked(marker.getTitle(), marker.getSnippet(), marker.getPosition().latitude, marker.getPosition().longitude);
                }
                // Returning true marks the click as handled by this listener, so the listener
                // above alone decides whether an info window shows.
                return true;
            }
        });

        mMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // A tap on an info window only closes it; no callback is forwarded.
                marker.hideInfoWindow();
            }
        });

        if (mAdapter != null) {
            mMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return mAdapter.getInfoWindow(marker.getTitle(), marker.getSnippet());
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
        }

        // 触发地图加载完成监听
        mMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The flag is set before the listener runs, so code in onMapLoaded can already add
                // markers and pass checkMap.
                mOnMapLoaded = true;
                if (mOnMapLoadedListener != null) {
                    mOnMapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    @Override
    public void setInfoAdapter(IInfoWindowAdapter adapter) {
        // The wrapper reads mAdapter each time AMap asks for a window, passing only the marker's
        // title and snippet. Returning null from getInfoContents leaves the whole window to
        // getInfoWindow.
        mAdapter = adapter;
        if (mMap != null) {
            mMap.setInfoWindowAdapter(
                    new AMap.InfoWindowAdapter() {
                        @Override
                        public View getInfoWindow(Marker marker) {
                            return mAdapter.getInfoWindow(marker.getTitle(), marker.getSnippet());
                        }

                        @Override
                        public View getInfoContents(Marker marker) {
                            return null;
                        }
                    }
            );
        }
    }

    @Override
    public void setOnMarkerClickedListener(OnMarkerClickedListener listener) {
        mOnMarkerClickedListener = listener;
    }

    @Override
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
    }

    @Override
    public void setOnMapClickedListener(OnMapClickedListener listener) {
        mOnMapClickedListener = listener;
    }

    @Override
    public void createMarker(String title, String snippet, double latitude, double longitude, File walkFile, int res) {
        // Passes a null description, so the icon is drawn without its text label.
        createMarker(title, snippet, latitude, longitude, walkFile, res, null);
    }

    @Override
    public void createMarker(String title, String snippet, double latitude, double longitude, File walkFile, int res, String desc) {
        // This form always adds a new marker, even when the title is already present. The info
        // window is offset by 40 in ScreenUtils dimension units so it sits above the taller icon
        // view.
        if (!checkMap())
            return;
        Marker marker = mMap.addMarker(new MarkerOptions()
                .icon(createDescriptor(getContext(), res, desc, Color.RED))
                .position(new LatLng(latitude, longitude))
                .title(title)
                .snippet(snippet)
                .setInfoWindowOffset(0, ScreenUtils.getDimensionInt(getContext(), 40)));

        mMarkerMap.put(title, marker);
    }

    @Override
    public void createMarker(String title, String snippet, double latitude, double longitude, int res, float rotateAngle) {
        if (!checkMap())
            return;
        // The rotating form reuses a marker that has the same title. For an existing marker only
        // the angle changes; its position and snippet stay as first created. For example, calling
        // with title "A" at a new position just rotates the old "A".
        Marker marker = mMarkerMap.get(title);
        if (marker == null) {
            marker = mMap.addMarker(new MarkerOptions()
                    .icon(createDescriptor(getContext(), res, null, Color.RED))
                    .position(new LatLng(latitude, longitude))
                    .title(title)
                    .snippet(snippet));
            mMarkerMap.put(title, marker);
        }
        marker.setRotateAngle(rotateAngle);
    }

    public static BitmapDescriptor createDescriptor(Context context, int res, String desc, int descColor) {
        // Inflates the marker layout, puts res as the icon background, and hides the label when
        // desc is null or empty. The whole view is then rendered into one bitmap, so the label
        // becomes part of the marker image.
        final View view = View.inflate(context, R.layout.layout_marker_icon, null);
        view.findViewById(R.id.view_trail_marker_icon).setBackgroundResource(res);
        TextView marker_title = (TextView) view.findViewById(R.id.view_trail_marker_title);
        if (TextUtils.isEmpty(desc)) {
            marker_title.setVisibility(View.GONE);
        } else {
            marker_title.setVisibility(View.VISIBLE);
            marker_title.setText(desc);
            marker_title.setTextColor(descColor);
        }

        return BitmapDescriptorFactory.fromView(view);
    }

    @Override
    public void moveMarker(String id, String snippet, double lat, double lng, File fenceFile, int res) {
        // Looks the marker up by the id used as its title. An unknown id goes to createMarker,
        // which does nothing before the map loads. A known id keeps its icon and only moves and
        // relabels.
        Marker marker = mMarkerMap.get(id);
        if (marker == null) {
            createMarker(id, snippet, lat, lng, fenceFile, res);
        } else {
            marker.setTitle(id);
            marker.setSnippet(snippet);
            marker.setPosition(new LatLng(lat, lng));
        }
    }

    @Override
    public void removeMarker(String title) {
        if (!checkMap())
            return;
        if (title == null)
            return;
        // remove() returns the removed value, so the map entry and the overlay on the map go
        // together. An unknown title is a no-op.
        Marker marker = mMarkerMap.remove(title);
        if (marker != null)
            marker.remove();
    }

    @Override
    public void addCircle(String id, double lat, double lng, int radiu,
                          int fillColor, int strokeWidth, int strokeColor) {
        if (!checkMap())
            return;
        // Upsert by id. A new circle is drawn from the options, and an existing one is updated
        // field by field. Either way the map entry ends up pointing at the live circle.
        Circle circle = mCircleMap.get(id);
        if (circle == null) {
            circle = mMap.addCircle(
                    new CircleOptions()
                            .center(new LatLng(lat, lng))
                            .fillColor(fillColor)
                            .strokeWidth(strokeWidth)
                            .radius(radiu)
                            .strokeColor(strokeColor)
            );
        } else {
            circle.setCenter(new LatLng(lat, lng));
            circle.setFillColor(fillColor);
            circle.setStrokeColor(strokeColor);
            circle.setStrokeWidth(strokeWidth);
            circle.setRadius(radiu);
        }
        mCircleMap.put(id, circle);
    }

    @Override
    public void removeCircle(String id) {
        Circle circle = mCircleMap.get(id);
        mCircleMap.remove(id);
        if (circle != null)
            circle.remove();
    }

    @Override
    public void removeAllCircles() {
        Iterator<Map.Entry<String, Circle>> iterator = mCircleMap.entrySet().iterator();
        while (iterator.hasNext()) {
            // Each overlay is removed from the map before the table is emptied, so no circle stays
            // drawn without an entry.
            iterator.next().getValue().remove();
        }
        mCircleMap.clear();
    }

    @Override
    public void setMapType(int type) {
        // 1：卫星图；2：普通地图并显示路况；其他：普通地图
        switch (type) {
            case 1:
                mMap.setMapType(com.amap.api.maps.AMap.MAP_TYPE_SATELLITE);
                mMap.setTrafficEnabled(false);
                break;
            case 2:
                mMap.setMapType(com.amap.api.maps.AMap.MAP_TYPE_NORMAL);
                mMap.setTrafficEnabled(true);
                break;

            default:
                mMap.setMapType(com.amap.api.maps.AMap.MAP_TYPE_NORMAL);
                mMap.setTrafficEnabled(false);
                break;
        }
    }

    /**
     * True while an animation started by this class may still be running. It is cleared only by
     * callback's onFinish or onCancel.
     */
    private boolean cameraMoving;

    /**
     * Shared by the animated moves that pass it, so whichever animation ends or is cancelled
     * resets cameraMoving.
     */
    private AMap.CancelableCallback callback = new AMap.CancelableCallback() {

        @Override
        public void onFinish() {
            LogUtils.log("------------完成移动Camera-------------");
            cameraMoving = false;
        }

        @Override
        public void onCancel() {
            LogUtils.log("------------取消移动Camera-------------");
            cameraMoving = false;
        }
    };

    @Override
    public void shrinkAllMarkers(int margin) {
        if (!checkMap())
            return;
        if (mMarkerMap == null || mMarkerMap.isEmpty()) {
            return;
        }

        // Several markers are fitted into one bounding box with margin pixels of padding. A single
        // marker is instead centered at fixed zoom 16.
        if (mMarkerMap.size() > 1) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            Iterator<Map.Entry<String, Marker>> iterator = mMarkerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                builder.include(iterator.next().getValue().getPosition());
            }

            // While an animation is flagged as running, the camera jumps straight to the target
            // instead of starting a second animation.
            if (cameraMoving) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), margin));
            } else {
                cameraMoving = true;
                // No callback is passed here, so this animation does not clear cameraMoving. The
                // flag stays true until a later animation that uses callback ends, and until then
                // fit calls jump.
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), margin));
            }
        } else {
            Marker marker = mMarkerMap.values().iterator().next();
            if (cameraMoving) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        marker.getPosition(), 16));
            } else {
                cameraMoving = true;
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        marker.getPosition(), 16));
            }
        }

    }

    private boolean checkMap() {
        // Both conditions are needed: the AMap instance and the loaded flag set by the load
        // callback.
        return mMap != null && mOnMapLoaded;
    }

    @Override
    public void moveCamera(double lat, double lng, float zoom) {
        moveCamera(lat, lng, zoom, true);
    }

    @Override
    public void moveCamera(double lat, double lng, float zoom, boolean animate) {
        if (!checkMap())
            return;
        // A running animation is stopped first so the new target replaces it instead of queuing
        // behind it.
        if (cameraMoving) {
            LogUtils.log("------------当前正在移动Camera-------------");
            mMap.stopAnimation();
        }
        // Animated moves take 300 ms and report to callback. An instant move leaves cameraMoving
        // as it was.
        if (animate) {
            cameraMoving = true;
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lat, lng), zoom), 300, callback);
        } else {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lat, lng), zoom));
        }
    }

    @Override
    public void moveCamera(double lat, double lng) {
        // Keeps the current zoom level by reading it from the live camera position.
        moveCamera(lat, lng, mMap.getCameraPosition().zoom);
    }

    @Override
    public void moveCamera(double lat, double lng, boolean animate) {
        moveCamera(lat, lng, mMap.getCameraPosition().zoom, animate);
    }

    @Override
    public void moveCameraWithRadius(double lat, double lng, int radius, int padding) {
        if (!checkMap())
            return;

        // Builds a box of radius metres around the center by including four points offset by the
        // same degree value north, south, west and east. For 1000 m that offset is about 0.00898
        // degrees.
        double degree = meter2Degree(radius);
        LatLngBounds.Builder builder = LatLngBounds.builder();
        LatLng latLng = new LatLng(lat, lng);
        builder.include(latLng);
        // 上下左右移动
        builder.include(new LatLng(latLng.latitude - degree, latLng.longitude));
        builder.include(new LatLng(latLng.latitude + degree, latLng.longitude));

        builder.include(new LatLng(latLng.latitude, latLng.longitude - degree));
        builder.include(new LatLng(latLng.latitude, latLng.longitude + degree));

        // With an animation flagged as running it is stopped and the camera jumps to the box.
        // Otherwise it animates there over 300 ms.
        if (cameraMoving) {
            LogUtils.log("------------当前正在移动Camera-------------");
            mMap.stopAnimation();
            cameraMoving = true;
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
        } else {
            cameraMoving = true;
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding),
                    300, callback);
        }
    }

    @Override
    public void moveCameraWithLatlngs(List<double[]> latlngArray, int padding, boolean animate) {
        if (!checkMap())
            return;

        // Each array is read as [latitude, longitude]. One point is centered at zoom 16 and
        // honours animate. Several points are fitted with padding and are always animated,
        // whatever animate says.
        if (latlngArray == null || latlngArray.isEmpty()) {
            return;
        } else if (latlngArray.size() == 1) {
            double[] latlng = latlngArray.get(0);
            moveCamera(latlng[0], latlng[1], 16, animate);
        } else {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (double[] latlng : latlngArray) {
                builder.include(new LatLng(latlng[0], latlng[1]));
            }
            if (cameraMoving) {
                LogUtils.log("------------当前正在移动Camera-------------");
                mMap.stopAnimation();
            }
            cameraMoving = true;
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding), 300, callback);
        }

    }

    /**
     * Equatorial Earth radius in metres (WGS 84). EARTH_CIRCUMFERENCE is about 40075016.7 m.
     */
    private static final double EARTH_RADIU = 6378137D;

    // 地球周长
    private static final double EARTH_CIRCUMFERENCE = EARTH_RADIU * Math.PI * 2;

    // 把经纬度看成平面直角坐标系时能刚好组成一个正方形的经纬度范围
    private static final double DEGREES_PER_CIRCLE = 360;

    private static double meter2Degree(int meter) {
        // The share of the equator's circumference, turned into degrees. For example, 1000 m gives
        // 1000 / 40075016.7 * 360, about 0.00898 degrees.
        return ((double) meter / EARTH_CIRCUMFERENCE) * DEGREES_PER_CIRCLE;
    }

    @Override
    public void locationSelf(final OnLocationChangedListener callback) {
        LogUtils.log("----------定位用户位置-----------");
        // The flag is cleared only by stopLocationSelf and not when a fix arrives. Until that
        // call, every later request is ignored.
        if (mIsLocationing) {
            LogUtils.log("-----------当前正在定位中------------");
            return;
        }
        mIsLocationing = true;
        //初始化定位
        mlocationClient = new AMapLocationClient(getContext().getApplicationContext());
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Every result, including failed ones, is passed on unchanged as an AMapLocation;
                // the map itself is not moved.
                if (callback != null) {
                    callback.onLocationChanged(aMapLocation);
                }
            }
        });

        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // 在定位结束后，在合适的生命周期调用onDestroy()方法
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法
        // 在持续定位的生命周期方法onDestroy()中调用onDestroy()

        mLocationOption.setGpsFirst(true);  // 优先采用GPS定位
        mLocationOption.setOnceLocation(true);  // 设置为单次定位
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void stopLocationSelf() {
        // stopLocation is called only when a request is marked active and the client reports it
        // started. The client is always destroyed, and the flag is reset so locationSelf can run
        // again.
        if (mlocationClient != null) {
            if (mIsLocationing && mlocationClient.isStarted()) {
                mlocationClient.stopLocation();
            }
            mlocationClient.onDestroy();
        }
        mIsLocationing = false;
    }

    @Override
    public void createLocationMarker(double lat, double lng, int res) {
        if (!checkMap())
            return;
        // The marker is stored under the fixed key "SELF", so it is included when shrinkAllMarkers
        // fits markers. A second call replaces the entry but not the earlier drawn marker.
        Marker marker = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(res))
                .title(null)
                .snippet(null));
        mMarkerMap.put("SELF", marker);
    }

    @Override
    public void createLine(double selfLat, double selfLng, double lat, double lng, int width, int color) {
        if (!checkMap())
            return;

        // The line is not kept in any table here, so only clear() removes it from the map.
        mMap.addPolyline(new PolylineOptions()
                .add(new LatLng(selfLat, selfLng))
                .add(new LatLng(lat, lng))
                .color(color)
                .width(width));
    }

    /**
     * 根据两点在屏幕上的位置计算Point2相对Point1的旋转角度（单位：度）
     */
    @Override
    public float getRotateAngle(double point1_lat, double point1_lng, double point2_lat, double point2_lng) {
        if (!checkMap())
            return 0;

        LatLng point1 = new LatLng(point1_lat, point1_lng);
        LatLng point2 = new LatLng(point2_lat, point2_lng);
        double angle = 0;
        // The angle is measured in screen pixels, so it follows the current zoom and projection
        // rather than geographic bearing.
        Projection proj = mMap.getProjection();
        Point point1Pt = proj.toScreenLocation(point1);
        Point point2Pt = proj.toScreenLocation(point2);
        if (point1Pt.x != point2Pt.x) {
            // With dx = x1 - x2 and dy = y1 - y2, the base angle is atan(dx/dy) in degrees. When
            // dy is 0 the ratio is infinite and atan gives plus or minus 90.
            double hudu = (Math.atan((double) (point1Pt.x - point2Pt.x) / (point1Pt.y - point2Pt.y)));
            angle = (180 * hudu / Math.PI);
            // Any case with dy > 0 gains 180. For point1 (100,100) and point2 (150,50): dx = -50,
            // dy = 50, atan(-1) = -45, so the result is 135.
            if ((point1Pt.y - point2Pt.y > 0 && point1Pt.x - point2Pt.x > 0) || (point1Pt.y - point2Pt.y > 0 && point1Pt.x - point2Pt.x < 0)) {
                angle = angle + 180;
            } else if (point1Pt.y - point2Pt.y < 0 && point1Pt.x - point2Pt.x < 0) {
                angle = angle;
            }
        } else {
            // Same x: 180 when point1 lies below point2 on screen, else 0, including when both
            // points coincide.
            if (point1Pt.y > point2Pt.y) {
                angle = 180;
            }
        }
        return (float) angle;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public void clear() {
        // The local tables and currentMarker are reset even before the map loads. Drawn overlays,
        // untracked polylines included, are cleared only once checkMap passes.
        mCircleMap.clear();
        mMarkerMap.clear();
        currentMarker = null;

        if (!checkMap())
            return;
        mMap.clear();
    }

    @Override
    public boolean isLocationOnScreen(double lat, double lng) {
        Projection proj = mMap.getProjection();
        Point point = proj.toScreenLocation(new LatLng(lat, lng));
        // Bounds are inclusive on all sides and use this view's current width and height in
        // pixels.
        return point.x >= 0 && point.y >= 0 && point.x <= getWidth() && point.y <= getHeight();
    }
}
