/*
 * Holds one position report for a device and stores it through ActiveAndroid in t_device_position.
 * The did column is unique with REPLACE, so saving a report for a device that already has a row
 * replaces that row, leaving at most one row per non-null did. GpsPosition extends this class and
 * copies these fields to and from it.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 设备位置信息.
 */
@Table(name = "t_device_position")
public class DevicePosition extends Model implements Serializable {

    /**
     * Stored in its own position_id column, separate from the row key that Model manages, so
     * setting it does not choose which row a save writes.
     */
    @Column(name = "position_id")
    public long id;

    /**
     * 设备码
     */
    @Column(name = "did", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String did;
    @Column(name = "speed")
    public float speed;
    /**
     * 电量
     */
    @Column(name = "battery")
    public int battery;
    /**
     * 定位类型
     */
    @Column(name = "datatype")
    public int datatype;
    /**
     * 方向
     */
    @Column(name = "direction")
    public float direction;
    /**
     * 东西半部
     */
    @Column(name = "eastwest")
    public String eastwest;
    /**
     * 南北半部
     */
    @Column(name = "northsouth")
    public String northsouth;
    /**
     * 纬度
     */
    @Column(name = "lat")
    public double lat;
    /**
     * 经度
     */
    @Column(name = "lng")
    public double lng;
    /**
     * Kept in its own column beside lat, as lng_co is beside lng; nothing in this class derives
     * one from the other, so each must be filled separately.
     */
    @Column(name = "lat_co")
    public double lat_co;
    @Column(name = "lng_co")
    public double lng_co;
    /**
     * 定位时间
     */
    @Column(name = "positiondate")
    public Date positiondate;
    /**
     * 实际半径
     */
    @Column(name = "gpsrang")
    public float gpsrang;

    /**
     * 本地时间戳
     */
    @Column(name = "local_time")
    public long local_time;

    /**
     * Lists every stored field except local_time, so two objects that differ only in that
     * timestamp print the same.
     */
    @Override
    public String toString() {
        return "DevicePosition{" +
                "id=" + id +
                ", did='" + did + '\'' +
                ", speed=" + speed +
                ", battery=" + battery +
                ", datatype=" + datatype +
                ", direction=" + direction +
                ", eastwest='" + eastwest + '\'' +
                ", northsouth='" + northsouth + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", lat_co=" + lat_co +
                ", lng_co=" + lng_co +
                ", positiondate=" + positiondate +
                ", gpsrang=" + gpsrang +
                '}';
    }
}
