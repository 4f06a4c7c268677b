// Stands in for AMap search SDK's AoiItem (com.amap.api.services.geocoder): an area of interest around a looked-up
// point (the stand-in's look-ups list none).
package com.amap.api.services.geocoder;

public class AoiItem {
    private String aoiName;

    public String getAoiName() {
        return aoiName;
    }
}
