// Part of the AMap 3D map stand-in: what TextureMapView.getMapFragmentDelegate() hands back, taking the map's start options.
package com.autonavi.amap.mapcore.interfaces;

import com.amap.api.maps.AMapOptions;

public interface IMapFragmentDelegate {
    void setOptions(AMapOptions options);
}
