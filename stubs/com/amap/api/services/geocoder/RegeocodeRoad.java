// Stands in for AMap search SDK's RegeocodeRoad (com.amap.api.services.geocoder): a road near a looked-up point
// (the stand-in's look-ups list none).
package com.amap.api.services.geocoder;

public final class RegeocodeRoad {
    private String name;

    public String getName() {
        return name;
    }
}
