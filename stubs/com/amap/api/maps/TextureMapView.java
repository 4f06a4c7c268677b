// Stands in for AMap 3D map's TextureMapView (com.amap.api.maps): the real one renders tiles with native GL, which cannot run here; this plain view holds an AMap, shows its info window and turns touches into pans, taps and marker clicks.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate;

public class TextureMapView extends FrameLayout {
    private final AMap mMap = new AMap(this);
    private View mInfoWindow;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextureMapView(Context context, AMapOptions options) {
        super(context);
        mMap.setOptions(options);
    }

    public AMap getMap() {
        return mMap;
    }

    public IMapFragmentDelegate getMapFragmentDelegate() {
        return new IMapFragmentDelegate() {
            @Override
            public void setOptions(AMapOptions options) {
                mMap.setOptions(options);
            }
        };
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        mMap.onDestroy();
    }

    /** Shows the view as the info window (replacing the one open), or closes it for null. */
    void showInfoWindow(View window) {
        if (mInfoWindow != null) {
            removeView(mInfoWindow);
        }
        mInfoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Point anchor = mMap.infoWindowAnchor();
        if (mInfoWindow != null && anchor != null) {
            // The window stands centred above its marker.
            int width = mInfoWindow.getMeasuredWidth();
            int height = mInfoWindow.getMeasuredHeight();
            mInfoWindow.layout(anchor.x - width / 2, anchor.y - height, anchor.x - width / 2 + width, anchor.y);
        }
        mMap.onLaidOut();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mMap.onTouch(event);
    }
}
