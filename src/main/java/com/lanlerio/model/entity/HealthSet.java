/*
 * Stores one health-settings row per device in t_health_set; the unique did column with REPLACE
 * makes a save for a device that already has a row replace it. Step monitoring has three time
 * slots, each with a text range and a boolean switch.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 健康设置.
 */
@Table(name = "t_health_set")
public class HealthSet extends Model {

    /**
     * CLOSE is 1 and OPEN is 2, so a stored value of 0 matches neither constant.
     */
    public static byte CLOSE = 1;
    public static byte OPEN = 2;
    /**
     * Both ends read 00:00, so the start and end of this slot are equal.
     */
    public static final String DEFAULT_TIME_SLOT = "00:00-00:00";

    /**
     * 健康设置ID
     */
    @Column(name = "health_set_id")
    public long id;
    /** 设备ID */
    @Column(name = "did", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String did;
    /** 是否开启睡眠监测 */
    @Column(name = "sleepopen")
    public int sleepopen;
    /** 睡眠检测周期 */
    @Column(name = "sleeptime")
    public String sleeptime;
    /** 心率阀值 */
    @Column(name = "bpmrate")
    public int bpmrate;

    /** 是否开启运动量最高预警 */
    @Column(name = "stepopen")
    public int stepopen;
    /** 步数目标 */
    @Column(name = "targetstep")
    public int targetstep;
    /** 目标完成 */
    @Column(name = "stepover")
    public int stepover;
    /** 时间段1 */
    @Column(name = "steptime1")
    public String steptime1;
    /** 时间段2 */
    @Column(name = "steptime2")
    public String steptime2;
    /** 时间段3 */
    @Column(name = "steptime3")
    public String steptime3;
    /** 时间段是否开启 */
    @Column(name = "stepopen1")
    public boolean stepOpen1;
    /** 时间段是否开启 */
    @Column(name = "stepopen2")
    public boolean stepOpen2;
    /** 时间段是否开启 */
    @Column(name = "stepopen3")
    public boolean stepOpen3;
    @Column(name = "sleepOpen1")
    public boolean sleepOpen1;

    /** 体重 */
    @Column(name = "weight")
    public int weight;
}
