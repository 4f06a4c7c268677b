// Stands in for AMap 3D map's CameraUpdate (com.amap.api.maps): a change of the map's centre and/or zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, on a map view of width x height pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom != null ? zoom : current.zoom;
        if (bounds != null) {
            double[] sw = Projection.world(bounds.southwest);
            double[] ne = Projection.world(bounds.northeast);
            newTarget = Projection.latLng((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2);
            double spanX = ne[0] - sw[0];
            double spanY = sw[1] - ne[1];
            double room = Math.min((width - 2.0 * padding) / spanX, (height - 2.0 * padding) / spanY);
            // A single point, or a view not laid out yet, keeps the zoom.
            if (room > 0 && !Double.isInfinite(room)) {
                newZoom = (float) (Math.log(room) / Math.log(2));
            }
        }
        return new CameraPosition(newTarget, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom)));
    }
}
