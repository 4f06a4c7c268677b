// Stands in for AMap search SDK's StreetNumber (com.amap.api.services.geocoder): street and house number of an
// address; the stand-in knows neither.
package com.amap.api.services.geocoder;

public final class StreetNumber {
    public String getStreet() {
        return "";
    }

    public String getNumber() {
        return "";
    }
}
