/*
 * Holds one row of the ActiveAndroid table t_device_phone, pairing a device id with a user and a
 * phone. did is unique with REPLACE, so saving again for the same did overwrites the earlier row.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 设备的电话
 */
@Table(name = "t_device_phone")
public class DevicePhone extends Model {
    @Column(name = "user")
    public String user;

    @Column(name = "did", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String did;

    @Column(name = "phone")
    public String phone;
}
