// Stands in for AMap search SDK's RegeocodeAddress (com.amap.api.services.geocoder): the address of a point; here
// only the formatted address is known, every other field is empty.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public final class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getTownship() {
        return "";
    }

    public String getNeighborhood() {
        return "";
    }

    public String getBuilding() {
        return "";
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber();
    }

    public List<RegeocodeRoad> getRoads() {
        return new ArrayList<>();
    }

    public List<AoiItem> getAois() {
        return new ArrayList<>();
    }
}
