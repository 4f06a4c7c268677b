// Stands in for AMap search SDK's GeocodeResult (com.amap.api.services.geocoder): a forward look-up's answer (the
// app starts none).
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> addressList = new ArrayList<>();

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addressList;
    }
}
