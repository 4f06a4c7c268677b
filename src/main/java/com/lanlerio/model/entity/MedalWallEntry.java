/*
 * Describes one medal for a user. Only userId, medalTypeFlag, medalTypeName and medalObj carry
 * @Column, so ActiveAndroid saves just these to t_medal_wall. The flags, names, icon data and
 * byteIcon stay in memory and come back as defaults when a row is loaded.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 勋章墙实体.
 */
@Table(name = "t_medal_wall")
public class MedalWallEntry extends Model implements Serializable {

    @Column(name = "userId")
    public long userId;

    /** 用户领取勋章的状态.
     * 0：未领取
     * 1：已领取
     */
    public int medal_flag;

    /** 勋章领取的状态.
     * 0：未领取
     * 1：已领取
     */
    public int get_flag;

    /**
     * 勋章分享的状态.
     * 0：未点击
     * 1：已分享
     */
    public int rec_flag;

    /**
     * 获得日期.
     */
    public String get_time;

    /** 勋章名字. */
    public String medalName;

    /** 勋章小图标链接. */
    public String medalIconUrl;

    /** 勋章小图标. */
    public int medalIcon;

    /** 勋章获得条件. */
    public String medalCondition;

    /** 经验值 */
    public int medalAward;

    @Column(name = "medalAwardTypeFlag")
    public int medalTypeFlag;
    @Column(name = "medalAwardTypeName")
    public String medalTypeName;
    /** 勋章对象 */
    @Column(name = "medalObj")
    public String medalObj;

    public byte[] byteIcon;

    /**
     * Declaring the four-argument constructor removes Java's implicit no-argument one, and
     * ActiveAndroid needs a no-argument constructor to build objects when it loads rows.
     */
    public MedalWallEntry() {}

    /**
     * Fills exactly the four stored columns and leaves every other field at its default.
     */
    public MedalWallEntry(long userId, int medalTypeFlag, String medalTypeName, String medalObj) {
        this.userId = userId;
        this.medalTypeFlag = medalTypeFlag;
        this.medalTypeName = medalTypeName;
        this.medalObj = medalObj;
    }

    /**
     * Prints medalTypeName without quotes and omits medalObj and byteIcon.
     */
    @Override
    public String toString() {
        return "MedalWallEntry{" +
                "userId=" + userId +
                ", medal_flag=" + medal_flag +
                ", get_flag=" + get_flag +
                ", rec_flag=" + rec_flag +
                ", get_time='" + get_time + '\'' +
                ", medalName='" + medalName + '\'' +
                ", medalIconUrl='" + medalIconUrl + '\'' +
                ", medalIcon=" + medalIcon +
                ", medalCondition='" + medalCondition + '\'' +
                ", medalAward=" + medalAward +
                ", medalTypeFlag=" + medalTypeFlag +
                ", medalTypeName=" + medalTypeName +
                '}';
    }
}
