/*
 * Stores one record per row in t_mentality_old with a user id, timestamp t, date text d, age and
 * four float readings.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 心情亲子记录实体.
 */
@Table(name = "t_mentality_old")
public class MentalityOldEntry extends Model implements Serializable {
    /**
     * 用户ID
     */
    @Column(name = "user_id")
    public long userId;
    /**
     * 时间戳
     */
    @Column(name = "t")
    public long t;
    // 记录最后检测时间
    @Column(name = "date")
    public String d;
    @Column(name = "age")
    public int age;
    @Column(name = "hf")
    public float hf;
    @Column(name = "lf")
    public float lf;
    /**
     * lfhf is stored as its own value; nothing here computes it from lf and hf.
     */
    @Column(name = "lfhf")
    public float lfhf;
    @Column(name = "sdnn")
    public float sdnn;
}
