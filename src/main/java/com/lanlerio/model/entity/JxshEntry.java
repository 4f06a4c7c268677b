/*
 * Stores one entry per row in t_jxsh for a user and device, with Wi-Fi details, an icon position
 * and an isEntry flag.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 教学示范.
 */
@Table(name = "t_jxsh")
public class JxshEntry extends Model {

    @Column(name = "userId")
    public long userId;

    /** 名字 */
    @Column(name = "name")
    public String name;

    /** 设备id */
    @Column(name = "did")
    public String did;

    @Column(name = "wifi")
    public String wifi;

    @Column(name = "num")
    public int num;

    /**
     * createTime is stored as text, not as a numeric timestamp.
     */
    @Column(name = "createTime")
    public String  createTime;

    @Column(name = "iconPosition")
    public int iconPosition ;

    /**
     * isParse is an int flag, and no constants in this class name its values.
     */
    @Column(name = "isParse")
    public int isParse;

    /** 是否进入首页. 0 首页 1 首页链接  */
    @Column(name = "isEntry")
    public int isEntry;

    @Column(name = "ssid")
    public String ssid;

    @Column(name = "nick_name")
    public String nick_name;

}
