/*
 * Shows a device's movement history on an AMap map in three ways: a marker at its last known
 * position, a whole trail drawn at once, or a timed replay that adds one point per second.
 * drawTrail and replay both build a green polyline, place labelled start and end markers with
 * alternating direction icons between them, and store each marker's nickname, datatype and
 * positiondate in mMarkerData. The info window adapter reads that table through getObject, and the
 * action receives it for address lookup. Drawing only adds to the map and the table, and
 * clearTrail empties both. Listeners are installed in onViewCreated, and the first action call
 * waits until the map has loaded.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.TrailMapAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.TrailInfoWindowAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseMapFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Record;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.map.LBSMapUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ITrailMapView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TrailMapFragment extends BaseMapFragment<TrailMapAction> implements ITrailMapView, AMap
        .OnMapLoadedListener, AMap
        .OnMarkerClickListener, AMap
        .OnMapClickListener, AMap
        .OnInfoWindowClickListener, TrailInfoWindowAdapter.TrailInfoWindowAdapterListener {

    private AMap                       mMap;
    /**
     * Filled by drawTrail and replay and emptied only by clearTrail. Markers placed by
     * animateCameraToLastPosition are not added, so getObject returns null for them.
     */
    private final Map<Marker, Map<String, Object>> mMarkerData = new HashMap<>();
    private       int                  mapType;
    /**
     * Delay counter for replay, incremented once per record inside flatMap. For records A, B and C
     * the delays come out as 0, 1000 and 2000 ms.
     */
    private       int                  mIndex                 = 0;
    /**
     * The marker clicked most recently, so that a later map click or info window click can hide
     * its window.
     */
    private Marker mCurrentMarker;

    @Override
    public TrailMapAction getAction() {
        // Each call builds a new TrailMapAction bound to this fragment as its view.
        return new TrailMapAction(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMap = getMap();

        mMap.setOnMarkerClickListener(this);
        mMap.setOnMapClickListener(this);

        mMap.setOnInfoWindowClickListener(this);
        mMap.setInfoWindowAdapter(new TrailInfoWindowAdapter(getContext(), this));

        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setScaleControlsEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(false);

    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        // Loading the last position waits for this callback, so camera moves only happen on a map
        // that has finished loading.
        mAction.loadLastPosition(getApp().getCurrentDevice());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void animateCameraToLastPosition(DevicePosition position) {
        if (position != null) {
            LatLng latLng;
            // Records with datatype 1 have their raw lat/lng converted by LBSMapUtils.transform.
            // Every other datatype uses the lat_co/lng_co fields directly.
            if (position.datatype == 1) {
                latLng = LBSMapUtils.transform(position.lat, position.lng);
            } else {
                latLng = new LatLng(position.lat_co, position.lng_co);
            }

            // This marker does not go into mMarkerData and gets no title or snippet.
            mMap.addMarker(new MarkerOptions().position(latLng).icon(LBSMapUtils.createDescriptor(getContext(),
                    MapConfig.ICONS.get(position.datatype))));

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }

    @Override
    public void clearTrail() {
        if (mMap != null) {
            mMap.clear();
        }
        mMarkerData.clear();
    }

    @Override
    public void drawTrail(final List<Record> records) {
        // A null or empty list draws nothing and starts no address search.
        if (records == null || records.isEmpty())
            return;

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.GREEN);
        polylineOptions.width(ScreenUtils.getDimensionInt(getContext(), 2));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < records.size(); i++) {
            Record record = records.get(i);
            // The trail always uses lat_co/lng_co, whatever the datatype, unlike
            // animateCameraToLastPosition.
            LatLng mLatLng = new LatLng(record.lat_co, record.lng_co);
            builder.include(mLatLng);
            polylineOptions.add(mLatLng);
            MarkerOptions markerOptions = getMarkerOptions(records, record, mLatLng, i);
            Marker marker = mMap.addMarker(markerOptions);
            // indexOf returns the first equal element. If a record appears twice, its rotation is
            // measured toward the record after its first occurrence, not after i.
            int index = records.indexOf(record);
            // The first and last markers keep rotation 0. With four records, only indices 1 and 2
            // are turned to point at the next record.
            if (index > 0 && index < records.size() - 1) {
                Record nextRecord = records.get(index + 1);
                LatLng nextCo = new LatLng(nextRecord.lat_co, nextRecord.lng_co);
                float rotateAngle = getRotateAngle(mLatLng, nextCo);
                marker.setRotateAngle(rotateAngle);
            }
            Map<String, Object> map = new HashMap<>();

            marker.setTitle(getApp().getCurrentDevice().getDid());
            marker.setSnippet(getApp().getCurrentDevice().getDid());
            map.put("nickname", getApp().getCurrentDevice().getNickname());
            map.put("datatype", record.datatype);
            map.put("positiondate", record.positiondate);

            mMarkerData.put(marker, map);
        }

        // The search receives the whole table, which includes markers from earlier draws unless
        // clearTrail ran first.
        mAction.searchAddress(mMarkerData);
        mMap.addPolyline(polylineOptions);

        // Fits every trail point on screen with 100 px padding.
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    /**
     * Chooses the icon by position: index 0 gets the origin label and the last index gets the
     * destination label, both coloured by datatype. Every other point gets a centred TRAIL_ICONS
     * entry. A single record takes the origin branch.
     */
    private MarkerOptions getMarkerOptions(List<Record> records, Record record, LatLng mLatLng, int i) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(mLatLng);
        BitmapDescriptor descriptor;
        if (i == 0) {
            descriptor = LBSMapUtils.createDescriptor(getContext().getApplicationContext(),
                    MapConfig.ICONS.get(record.datatype), getString(R.string.origin), getResources().getColor(MapConfig.COLORS.get(record.datatype)));
        } else if (i == records.size() - 1) {
            descriptor = LBSMapUtils.createDescriptor(getContext().getApplicationContext(),
                    MapConfig.ICONS.get(record.datatype), getString(R.string.destination), getResources().getColor
                            (MapConfig.COLORS.get(record.datatype)));
        } else {
            // Datatype is clamped to 1..3, so 0 behaves like 1 and 5 behaves like 3. The icon then
            // alternates with the parity of i. For datatype 2 at i = 3: 2*(2-1) + 1 = 3.
            int index = Math.min(3, Math.max(1, record.datatype));
            int iconId = MapConfig.TRAIL_ICONS.get(2 * (index - 1) + i % 2);
            descriptor = LBSMapUtils.createDescriptor(getContext().getApplicationContext(),
                    iconId);
            markerOptions.anchor(.5f, .5f);
        }
        markerOptions.icon(descriptor);
        markerOptions.title(getApp().getCurrentDevice().getDid());
        markerOptions.snippet(getApp().getCurrentDevice().getDid());

        return markerOptions;
    }

    @Override
    public void stopReplay() {
        // Ends the subscription registered under the same "replay" key. Markers already added stay
        // on the map, and onCompleted does not run.
        mAction.unRegisterSubscription("replay");
    }

    @Override
    public void replay(final List<Record> records) {
        // A null list only logs. An empty list continues: there is no camera move, the stream
        // completes at once, and onCompleted searches addresses but skips fitting bounds.
        if (records == null) {
            LogUtils.log("------------------------");
            return;
        }
        // Reset here so the first record of each replay has zero delay.
        mIndex = 0;

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        final PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.GREEN);
        polylineOptions.width(ScreenUtils.getDimensionInt(getContext(), 2));
        if (!records.isEmpty()) {
            Record record0 = records.get(0);
            LatLng mLatLng = new LatLng(record0.lat_co, record0.lng_co);
            LogUtils.log("-------移动地图-----------14f");
            // Jumps straight to the first point at zoom 15 before any timed point appears.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15));
        }

        mAction.registerSubscription("replay", Observable.from(records).flatMap(new Func1<Record, Observable<Record>>() {
                    @Override
                    public Observable<Record> call(Record record) {
                        // flatMap maps the records in list order, so the nth record gets an n*1000
                        // ms delay. The delays are timers on RxJava's computation scheduler, and
                        // observeOn then brings each emission to the main thread for the map
                        // calls.
                        Observable<Record> timer = Observable.just(record).delay(mIndex++ * 1000, TimeUnit.MILLISECONDS);
                        return timer;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Record>() {
                    @Override
                    public void onNext(Record record) {
                        super.onNext(record);
                        LatLng mLatLng = new LatLng(record.lat_co, record.lng_co);
                        // builder and polylineOptions are captured finals, so they gather every
                        // point emitted so far.
                        builder.include(mLatLng);
                        polylineOptions.add(mLatLng);

                        // The camera pans only when the new point would fall off screen, and the
                        // zoom stays the same.
                        if (!LBSMapUtils.containsInScreen(getContext(), mMap, mLatLng))
                            mMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
                        // The subscriber does not know the position of the emitted record, so it
                        // is found again with indexOf.
                        MarkerOptions markerOptions = getMarkerOptions(records, record, mLatLng, records.indexOf(record));
                        Marker marker = mMap.addMarker(markerOptions);
                        int index = records.indexOf(record);
                        if (index > 0 && index < records.size() - 1) {
                            Record nextRecord = records.get(index + 1);
                            LatLng nextCo = new LatLng(nextRecord.lat_co, nextRecord.lng_co);
                            float rotateAngle = getRotateAngle(mLatLng, nextCo);
                            marker.setRotateAngle(rotateAngle);
                        }
                        Map<String, Object> map = new HashMap<>();

                        marker.setTitle(getApp().getCurrentDevice().getDid());
                        marker.setSnippet(getApp().getCurrentDevice().getDid());
                        map.put("nickname", getApp().getCurrentDevice().getNickname());
                        map.put("datatype", record.datatype);
                        map.put("positiondate", record.positiondate);
                        mMarkerData.put(marker, map);
                        // Each emission adds another polyline holding all points so far. The
                        // earlier, shorter lines stay on the map underneath.
                        mMap.addPolyline(polylineOptions);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Address search and fitting to bounds wait until every record has been
                        // emitted.
                        mAction.searchAddress(mMarkerData);
                        if (!records.isEmpty())
                            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
                    }
                }));
    }

    /**
     * Returns the on-screen direction from start to end in degrees, using the projection at the
     * current camera. Equal x with start below end gives 180, and equal x with start at or above
     * end gives 0.
     */
    private float getRotateAngle(LatLng startLatLng, LatLng endLatLng) {
        float rotateAngle = 0f;
        Projection projection = mMap.getProjection();
        Point startPoint = projection.toScreenLocation(startLatLng);
        Point endPoint = projection.toScreenLocation(endLatLng);

        if (startPoint.x != endPoint.x) {
            // The cast prevents integer division. When y is equal, the quotient is ±Infinity and
            // atan gives ±90°. For example, start (100,100) and end (200,100) gives -100/0.0,
            // which is -Infinity, so the angle is -90 and the else branch returns -90.
            double tan = Math.atan((startPoint.x - endPoint.x) / (double) (startPoint.y - endPoint.y));
            tan = tan / Math.PI * 180;
            // Whenever start is lower on screen than end, 180 is added, whichever side x lies on.
            if (startPoint.y - endPoint.y > 0 && startPoint.x - endPoint.x > 0) {
                rotateAngle += 180 + tan;
            } else if (startPoint.y - endPoint.y > 0 && startPoint.x - endPoint.x < 0) {
                rotateAngle += 180 + tan;
            } else {
                rotateAngle += tan;
            }
        } else {
            if (startPoint.y > endPoint.y) {
                rotateAngle = 180;
            }
        }
        return rotateAngle;
    }

    @Override
    public Map<String, Object> getObject(Marker marker) {
        // Returns null for markers that are not in the table.
        return mMarkerData.get(marker);
    }

    public int getMapType() {
        return mapType;
    }

    public void onMapTypeSelected(int position) {
        mapType = position;
        // The position is saved even when mMap is null. A value other than 0, 1 or 2 is stored but
        // leaves the map unchanged.
        SpUtils.getDefault(getContext()).putInt("MAP_TYPE", mapType);
        if (mMap != null) {
            switch (mapType) {
                case 0:
                    mMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    mMap.setTrafficEnabled(false);
                    break;
                case 1:
                    mMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    mMap.setTrafficEnabled(false);
                    break;
                case 2:
                    // normal map with live traffic
                    mMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    mMap.setTrafficEnabled(true);
                    break;
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        mCurrentMarker = marker;
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        // Returning true marks the click as handled, so the toggle above is the only info window
        // handling for marker clicks.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only the last clicked marker is tracked, so a window opened in any other way stays open.
        if (mCurrentMarker != null && mCurrentMarker.isInfoWindowShown()) {
            mCurrentMarker.hideInfoWindow();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (mCurrentMarker != null && mCurrentMarker.isInfoWindowShown()) {
            mCurrentMarker.hideInfoWindow();
        }
    }

    @Override
    public void animateCameraToLastPosition(LatLng latLng) {
        // Pans without changing zoom and adds no marker.
        mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }
}
