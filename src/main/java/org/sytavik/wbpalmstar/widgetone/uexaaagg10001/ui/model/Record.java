/*
 * Mutable holder for one position record: base-station ids, speed, a type code, lat/lng plus
 * lat_co/lng_co, two string fields and an AMap RegeocodeAddress, with a toString that lists the
 * fields.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.amap.api.services.geocoder.RegeocodeAddress;

public class Record {
    // 记录id
    public long id;
    // 基站号
    public long cid1;
    // 基站区域码
    public long lac1;
    public double speed;
    public int datatype;
    // 纬度
    public double lat;
    // 经度
    public double lng;
    public double lat_co;
    public double lng_co;
    public String positiondate;
    public String stillTime;

    /**
     * Null until assigned; when set, its own toString is embedded in the output below.
     */
    public RegeocodeAddress address;

    @Override
    public String toString() {
        // stillTime is not included in this string, while every other field is.
        return "Record{" +
                "id=" + id +
                ", cid1=" + cid1 +
                ", lac1=" + lac1 +
                ", speed=" + speed +
                ", datatype=" + datatype +
                ", lat=" + lat +
                ", lng=" + lng +
                ", lat_co=" + lat_co +
                ", lng_co=" + lng_co +
                ", positiondate='" + positiondate + '\'' +
                ", address=" + address +
                '}';
    }
}
