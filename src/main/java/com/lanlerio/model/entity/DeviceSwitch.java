/*
 * Stores one switch setting for a device in t_device_switch; type takes one of the TYPE_ codes and
 * status is compared against OPEN.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 设备开关.
 */
@Table(name = "t_device_switch")
public class DeviceSwitch extends Model {
    /**
     * The codes are bytes and widen to int when put in the type column; did has no unique
     * constraint, so a device can hold several switch rows.
     */
    public static final byte TYPE_WX = 3;
    public static final byte TYPE_QQ = 5;
    public static final byte TYPE_CALL = 4;
    public static final byte TYPE_DL = 6;
    public static final byte TYPE_HT = 7;
    public static final byte TYPE_DW = 8;
    public static final byte TYPE_JT = 9;
    public static final byte TYPE_REMOVE = 0;
    /** 开启状态 */
    public static final byte OPEN = 1;
    /** 设备 */
    @Column(name = "did")
    public String did;
    /** 开关类型 */
    @Column(name = "type")
    public int type;
    /** 开关状态 */
    @Column(name = "status")
    public int status;
}
