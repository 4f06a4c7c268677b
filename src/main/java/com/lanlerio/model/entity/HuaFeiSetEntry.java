/*
 * Stores, per user and device, the phone number and message for a gift setting in t_huaFei.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 其他赠送花费设置.
 */
@Table(name = "t_huaFei")
public class HuaFeiSetEntry extends Model {

    @Column(name = "userId")
    public long userId;

    /** 设备id */
    @Column(name = "did")
    public String did;

    /** 赠送给的电话号 */
    @Column(name = "send_tel")
    public String send_tel;

    /**
     * No constants for type are declared in this class.
     */
    @Column(name = "type")
    public int type;

    /** 赠送给的信息 */
    @Column(name = "send_message")
    public String send_message;
}
