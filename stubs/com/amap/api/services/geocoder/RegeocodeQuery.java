// Stands in for AMap search SDK's RegeocodeQuery (com.amap.api.services.geocoder): a reverse look-up of a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    /** radius in metres; latLonType GeocodeSearch.AMAP (GCJ-02) or "gps". */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
