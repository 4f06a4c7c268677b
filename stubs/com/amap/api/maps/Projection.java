// Stands in for AMap 3D map's Projection (com.amap.api.maps): turns positions into view pixels and back (Web Mercator, 256 px tiles).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = Math.pow(2, camera.zoom);
        double[] p = world(latLng);
        double[] c = world(camera.target);
        return new Point((int) Math.round((p[0] - c[0]) * scale + width / 2.0),
                (int) Math.round((p[1] - c[1]) * scale + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = Math.pow(2, camera.zoom);
        double[] c = world(camera.target);
        return latLng(c[0] + (point.x - width / 2.0) / scale, c[1] + (point.y - height / 2.0) / scale);
    }

    /** A position on the zoom-0 world of 256 x 256 pixels. */
    static double[] world(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latLng.latitude))));
        return new double[]{(latLng.longitude + 180) / 360 * 256,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256};
    }

    static LatLng latLng(double x, double y) {
        double n = Math.PI - 2 * Math.PI * y / 256;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / 256 * 360 - 180);
    }
}
