// Stands in for AMap 3D map's AMap (com.amap.api.maps): the map's camera, markers, circles, lines, info window and listeners; no tiles are drawn.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final TextureMapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Circle> mCircles = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), CameraUpdate.MIN_ZOOM);
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mTrafficEnabled;
    private boolean mMyLocationEnabled;
    private MyLocationStyle mMyLocationStyle;
    private boolean mLoaded;
    private boolean mDestroyed;
    private CancelableCallback mRunningCallback;
    private Marker mInfoWindowMarker;

    private OnMapLoadedListener mOnMapLoadedListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMapTouchListener mOnMapTouchListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnCameraChangeListener mOnCameraChangeListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragging;

    private final OverlayHost mHost = new OverlayHost() {
        @Override
        public void remove(Object overlay) {
            if (overlay == mInfoWindowMarker) {
                hideInfoWindow(mInfoWindowMarker);
            }
            mMarkers.remove(overlay);
            mCircles.remove(overlay);
            mPolylines.remove(overlay);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            if (!mMarkers.contains(marker)) {
                return;
            }
            View window = null;
            if (mInfoWindowAdapter != null) {
                window = mInfoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = mInfoWindowAdapter.getInfoContents(marker);
                }
            }
            if (window == null) {
                if (marker.getTitle() == null) {
                    return;
                }
                TextView text = new TextView(mView.getContext());
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                window = text;
            }
            final Marker shown = marker;
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnInfoWindowClickListener != null) {
                        mOnInfoWindowClickListener.onInfoWindowClick(shown);
                    }
                }
            });
            mInfoWindowMarker = marker;
            mView.showInfoWindow(window);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == mInfoWindowMarker) {
                mInfoWindowMarker = null;
                mView.showInfoWindow(null);
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == mInfoWindowMarker;
        }

        @Override
        public void changed(Marker marker) {
            if (marker == mInfoWindowMarker) {
                mView.requestLayout();
            }
        }
    };

    AMap(TextureMapView view) {
        mView = view;
    }

    void setOptions(AMapOptions options) {
        if (options.camera != null) {
            mCamera = options.camera;
        }
        mUiSettings.zoomControlsEnabled = options.zoomControlsEnabled;
        mUiSettings.scaleControlsEnabled = options.scaleControlsEnabled;
        mUiSettings.compassEnabled = options.compassEnabled;
        mUiSettings.rotateGesturesEnabled = options.rotateGesturesEnabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mHost, options);
        mMarkers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(mHost, options);
        mCircles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(mHost, options);
        mPolylines.add(polyline);
        return polyline;
    }

    /** Every marker on the map, oldest first. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public void clear() {
        mHost.hideInfoWindow(mInfoWindowMarker);
        mMarkers.clear();
        mCircles.clear();
        mPolylines.clear();
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.getWidth(), mView.getHeight());
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    /** The move itself is immediate; the duration only delays nothing. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    /** Ends the running camera move: its callback hears onCancel. */
    public void stopAnimation() {
        CancelableCallback callback = mRunningCallback;
        mRunningCallback = null;
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * The camera is set at once; like a renderer, the map reports the end of the move (and the
     * callback's onFinish) from the main loop afterwards, and only a real change is reported.
     */
    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        stopAnimation();
        final boolean changed = setCamera(update.apply(mCamera, mView.getWidth(), mView.getHeight()));
        mRunningCallback = callback;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                if (changed && mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChangeFinish(mCamera);
                }
                if (callback != null && mRunningCallback == callback) {
                    mRunningCallback = null;
                    callback.onFinish();
                }
            }
        });
    }

    private boolean setCamera(CameraPosition position) {
        if (position.equals(mCamera)) {
            return false;
        }
        mCamera = position;
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(position);
        }
        mView.requestLayout();
        return true;
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    /** There is no tile cache to drop. */
    public void removecache() {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mOnMapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    /** The first layout with a size counts as the map having loaded. */
    void onLaidOut() {
        if (mLoaded || mDestroyed || mView.getWidth() == 0) {
            return;
        }
        mLoaded = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mOnMapLoadedListener != null) {
                    mOnMapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    void onDestroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    /** The open info window's marker, placed in view pixels, or null. */
    Point infoWindowAnchor() {
        if (mInfoWindowMarker == null) {
            return null;
        }
        Point point = screenPoint(mInfoWindowMarker);
        point.offset(mInfoWindowMarker.getInfoWindowOffsetX(), -mInfoWindowMarker.getInfoWindowOffsetY());
        return point;
    }

    private Point screenPoint(Marker marker) {
        int[] pixels = marker.getPositionByPixels();
        if (pixels != null) {
            int[] location = new int[2];
            mView.getLocationOnScreen(location);
            return new Point(pixels[0] - location[0], pixels[1] - location[1]);
        }
        return getProjection().toScreenLocation(marker.getPosition());
    }

    /** A drag pans the map; a tap goes to the marker under it (within 24dp), else to the map. */
    boolean onTouch(MotionEvent event) {
        if (mOnMapTouchListener != null) {
            mOnMapTouchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                stopAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > slop) {
                    mDragging = true;
                }
                if (mDragging && mUiSettings.scrollGesturesEnabled) {
                    Point centre = new Point((int) (mView.getWidth() / 2 + mLastX - event.getX()),
                            (int) (mView.getHeight() / 2 + mLastY - event.getY()));
                    setCamera(new CameraPosition(getProjection().fromScreenLocation(centre), mCamera.zoom));
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mDestroyed && mOnCameraChangeListener != null) {
                                mOnCameraChangeListener.onCameraChangeFinish(mCamera);
                            }
                        }
                    });
                } else {
                    onTap(event.getX(), event.getY());
                }
                break;
        }
        return true;
    }

    private void onTap(float x, float y) {
        float reach = 24 * mView.getResources().getDisplayMetrics().density;
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null && marker.getPositionByPixels() == null) {
                continue;
            }
            Point point = screenPoint(marker);
            if (Math.hypot(point.x - x, point.y - y) <= reach) {
                if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }
}
