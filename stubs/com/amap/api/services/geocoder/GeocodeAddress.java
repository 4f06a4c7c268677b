// Stands in for AMap search SDK's GeocodeAddress (com.amap.api.services.geocoder): one place of a forward look-up.
package com.amap.api.services.geocoder;

public final class GeocodeAddress {
    private String province;
    private String city;
    private String district;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
