/*
 * Maps one device-description row to the t_phone_info table through ActiveAndroid.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_phone_info")
public class PhoneInfoEntry extends Model {
    @Column(name = "mon")
    public String mon; //型号
    @Column(name = "model")
    public String model;
    @Column(name = "os")
    public String os;
    /**
     * The field is spelled omes but its column is oems, so queries must use oems.
     */
    @Column(name = "oems")
    public String omes;
    @Column(name = "imei")
    public String imei;

}
