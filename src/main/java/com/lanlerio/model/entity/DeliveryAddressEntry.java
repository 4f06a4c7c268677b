/*
 * Holds one row of the ActiveAndroid table t_delivery_address: one shipping address of a user,
 * with receiver, phone, province, city, district, detail and a default flag.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "t_delivery_address")
public class DeliveryAddressEntry extends Model implements Serializable {
    @Column(name = "_default")
    public int _default; // 0 不带默认 1 默认

    /**
     * Unique with REPLACE, so saving an address whose deliveryId is already stored overwrites that
     * row. This id is separate from Model's own row id.
     */
    @Column(name = "deliveryId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long id;

    @Column(name = "address")
    public String address;

    @Column(name = "phone")
    public String phone;

    @Column(name = "receiver")
    public String receiver;

    @Column(name = "user_id")
    public long userId;

    @Column(name = "district")
    public String district;
    @Column(name = "province")
    public String province;
    @Column(name = "city")
    public String city;
    @Column(name = "detail")
    public String detail;

    public DeliveryAddressEntry() {
    }
}
