/*
 * Holds one row of the ActiveAndroid table t_contact: a contact's name, phone, kind, a numeric
 * snum and a device id. type takes TYPE_BABY_CONTACTS (0) or TYPE_TELEPHONE (1).
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "t_contact")
public class Contact extends Model implements Serializable {
    public static final int TYPE_BABY_CONTACTS = 0;
    public static final int TYPE_TELEPHONE = 1;

    /**
     * Kept in column contact_id, separate from the row id kept by Model.
     */
    @Column(name = "contact_id")
    public int id;

    @Column(name = "name")
    public String name;

    @Column(name = "type")
    public int type;

    @Column(name = "snum")
    public int snum; // 小号，做设备上传到服务器用的

    @Column(name = "phone")
    public String phone;

    @Column(name = "did")
    public String did;
}
