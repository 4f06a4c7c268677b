/*
 * Holds the ICCID and phone number fetched for a watch in t_iccid; did is unique with REPLACE, so
 * each device keeps one row, and status takes STATUS_NORMAL or STATUS_SAVED.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * 初始手表时，获取号码.
 */
@Table(name = "t_iccid")
public class Iccid extends Model {

    /** 没有操作 */
    public static final int STATUS_NORMAL = 0;
    /** 保存 */
    public static final int STATUS_SAVED = 1;

    @Column(name = "did", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String did;

    @Column(name = "iccid")
    public String iccid;

    @Column(name = "phone")
    public String phone;

    @Column(name = "date")
    public Date date;

    @Column(name = "status")
    public int status;
}
