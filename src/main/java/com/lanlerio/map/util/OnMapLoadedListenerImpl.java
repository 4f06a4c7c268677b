/*
 * When the map reports it has loaded, reads the last saved latitude and longitude from SpUtils and
 * moves the camera there at zoom 16, or to a fixed default point when nothing was saved.
 */
package com.lanlerio.map.util;

import android.content.Context;

import com.lanlerio.map.core.IMapView;
import com.lanlerio.map.core.OnMapLoadedListener;
import com.lanlerio.util.SpUtils;

public class OnMapLoadedListenerImpl implements OnMapLoadedListener {

    private Context context;

    private IMapView mMapView;

    public OnMapLoadedListenerImpl(Context context, IMapView mMapView) {
        this.context = context;
        this.mMapView = mMapView;
    }

    @Override
    public void onMapLoaded() {
        SpUtils spUtils = SpUtils.getDefault(context);
        // -2000 lies outside every valid latitude and longitude range, so it marks a key that was
        // never saved.
        double latitude = spUtils.getDouble("LAST_LATITUDE", -2000d);
        double longitude = spUtils.getDouble("LAST_LONGITUDE", -2000d);
        // The default point is used only when both keys read back as the sentinel.
        if (latitude == -2000d && longitude == -2000d) {
            // No saved position: fall back to the default camera location
            latitude = 22.567834575995036; longitude = 113.86763557645227;
            mMapView.moveCamera(latitude, longitude, 16, false);
        } else {
            mMapView.moveCamera(latitude, longitude, 16, false);
        }
    }
}
