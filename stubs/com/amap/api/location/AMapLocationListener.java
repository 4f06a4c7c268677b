// Stands in for AMap location SDK's AMapLocationListener (com.amap.api.location): hears the fixes of an AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
