/*
 * Gives GPS fixes their own table, t_gps_position, with the fields of DevicePosition, and converts
 * between the two types in both directions. Each converter builds a new object and copies every
 * field except id and local_time, which stay zero; the result has not been saved. positiondate is
 * copied by reference, so both objects share one Date and changing it through one changes the
 * other. A null argument throws NullPointerException on the first read.
 */
package com.lanlerio.model.entity;

import com.activeandroid.annotation.Table;

/**
 * GPS 定位信息.
 */
@Table(name = "t_gps_position")
public class GpsPosition extends DevicePosition {

    public static DevicePosition parseToDevicePosition(GpsPosition gps) {
        DevicePosition devicePosition = new DevicePosition();
        devicePosition.battery = gps.battery;
        devicePosition.datatype = gps.datatype;
        devicePosition.did = gps.did;
        devicePosition.direction = gps.direction;
        devicePosition.speed = gps.speed;
        devicePosition.eastwest = gps.eastwest;
        devicePosition.gpsrang = gps.gpsrang;
        devicePosition.lat = gps.lat;
        devicePosition.lat_co = gps.lat_co;
        devicePosition.lng = gps.lng;
        devicePosition.lng_co = gps.lng_co;
        devicePosition.northsouth = gps.northsouth;
        devicePosition.positiondate = gps.positiondate;
        return devicePosition;
    }
    public static GpsPosition parseFromDevicePosition(DevicePosition devicePosition) {
        GpsPosition gps = new GpsPosition();
        gps.battery = devicePosition.battery;
        gps.datatype = devicePosition.datatype;
        gps.did = devicePosition.did;
        gps.direction = devicePosition.direction;
        gps.speed = devicePosition.speed;
        gps.eastwest = devicePosition.eastwest;
        gps.gpsrang = devicePosition.gpsrang;
        gps.lat = devicePosition.lat;
        gps.lat_co = devicePosition.lat_co;
        gps.lng = devicePosition.lng;
        gps.lng_co = devicePosition.lng_co;
        gps.northsouth = devicePosition.northsouth;
        gps.positiondate = devicePosition.positiondate;
        return gps;
    }
}
