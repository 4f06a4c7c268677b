/*
 * Draws and edits a circular safe area on an AMap map. Drawing a marker and circle clears the map
 * first, so at most one circle is shown, and shrinkCircle then moves the camera so the circle
 * fits. When a listener is set, a map tap recenters the area at the tap with the listener's range
 * and tells the listener that a range exists. loadDefaultRailInfo acts only while no circle exists
 * and centers on the device's last position or on a default point. onDeleteSuccess clears the map
 * and forgets the circle.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.lanlerio.model.entity.DevicePosition;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.SafeAreaMapAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseMapFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.map.LBSMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.map.SafeAreaMapListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISafeAreaMapView;

public class SafeAreaMapFragment extends BaseMapFragment<SafeAreaMapAction> implements ISafeAreaMapView,
        AMap.OnMapClickListener {
    private AMap mMap;
    /**
     * The current area. Null means none is drawn, and getCurrentLatLng, updateCircle and
     * loadDefaultRailInfo test for that.
     */
    private Circle mCircle;
    private SafeAreaMapListener mListener;

    @Override
    public SafeAreaMapAction getAction() {
        return new SafeAreaMapAction(this);
    }

    @Override
    public void setMapListener(SafeAreaMapListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map is fetched once here, so later methods that use mMap without a check rely on
        // onViewCreated having run.
        mMap = getMap();
        mMap.getUiSettings().setScaleControlsEnabled(false);
        mMap.setOnMapClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMap.clear();
    }

    @Override
    public void updateMarkerPosition(int range, double lat, double lng, boolean isCenter) {
        mMap.clear();
        // range becomes the circle radius in meters. A stroke width of 0 leaves only the fill
        // visible.
        LatLng latLng = new LatLng(lat, lng);
        mMap.addMarker(new MarkerOptions().position(latLng).icon(LBSMapUtils.createDescriptor(getContext(), R.drawable.location_icon_gps)));
        mCircle = mMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(range)
                .fillColor(MapConfig.COLOR_FILL_CIRCLE)
                .strokeWidth(0f));
        shrinkCircle(mCircle);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (mListener != null) {
            // The listener supplies the radius, so a tap keeps the current range and moves only
            // the center.
            updateMarkerPosition(mListener.getRange(), latLng.latitude, latLng.longitude, false);
            mListener.setHasRange(true);
        }
    }

    @Override
    public void animateCamera(double latitude, double longitude) {
        if (mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
        }
    }

    @Override
    public void loadDefaultRailInfo(DevicePosition pos) {
        if (mCircle == null) {
            if (pos != null) {
                double latitude, longitude;
                // Positions with datatype 1 convert lat/lng through LBSMapUtils.transform, and
                // other positions use lat_co/lng_co as they are.
                if (pos.datatype == 1) {
                    LatLng latLng = LBSMapUtils.transform(pos.lat, pos.lng);
                    latitude = latLng.latitude;
                    longitude = latLng.longitude;
                } else {
                    latitude = pos.lat_co;
                    longitude = pos.lng_co;
                }
                // Only a marker is drawn, not a circle, so mCircle stays null and this method
                // still acts on its next call.
                loadLastPosition(pos, latitude, longitude);
                animateCamera(latitude, longitude);
            } else {
                animateCamera(MapConfig.DEFAULT_CENTER_POSITION.latitude, MapConfig.DEFAULT_CENTER_POSITION.longitude);
            }
        }
    }

    @Override
    public void onDeleteSuccess() {
        mMap.clear();
        mCircle = null;
    }

    @Override
    public LatLng getCurrentLatLng() {
        if (mCircle != null) {
            return mCircle.getCenter();
        } else {
            // Without a circle, the fixed pair (-2000, -2000) is returned in place of a center.
            return new LatLng(-2000, -2000);
        }
    }

    @Override
    public void updateCircle(int radius) {
        // Nothing happens without a circle. Otherwise the radius changes in place and the camera
        // refits.
        if (mCircle != null) {
            mCircle.setRadius(radius);
            shrinkCircle(mCircle);
        }
    }

    public void loadLastPosition(DevicePosition lastPos, double latitude, double longitude) {
        int icon;
        if (lastPos != null) {
            // The marker icon is looked up by datatype in MapConfig.ICONS, and a null position
            // uses the datatype 1 icon.
            icon = MapConfig.ICONS.get(lastPos.datatype);
        } else {
            icon = MapConfig.ICONS.get(1);
        }
        LatLng latLng = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(latLng).icon(LBSMapUtils.createDescriptor(getContext(), icon)));
    }

    public void shrinkCircle(Circle circle) {
        if (circle != null) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            // The radius in meters, with any fraction dropped by the cast, becomes a degree
            // offset. The center plus the four points that far north, south, west and east of it
            // form the bounds, and 100 is the padding in pixels around them. For example, a 500 m
            // radius gives four points, each meter2Degree(500) degrees from the center.
            double deltaCoord = LBSMapUtils.meter2Degree((int) circle.getRadius());
            LatLng center = mCircle.getCenter();
            builder.include(center);
            builder.include(new LatLng(center.latitude - deltaCoord, center.longitude));
            builder.include(new LatLng(center.latitude + deltaCoord, center.longitude));
            builder.include(new LatLng(center.latitude, center.longitude - deltaCoord));
            builder.include(new LatLng(center.latitude, center.longitude + deltaCoord));
            // moveCamera jumps to the bounds without animation, unlike animateCamera above.
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        }
    }
}
