/*
 * Stores one growth-value upload record per row in t_growth_upload, with its upload time as text
 * and uploadState as an int.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 成长值上传接口
 */
@Table(name = "t_growth_upload")
public class GrowthValueUpLoadEntry extends Model {

    @Column(name = "userId")
    public long userId;
    @Column(name = "loginName")
    public String loginName;
    @Column(name = "flag")
    public int flag;
    /**
     * name is a long here, not text, so it prints as a number in toString.
     */
    @Column(name = "name")
    public long name;
    @Column(name = "uploadTime")
    public String uploadTime;
    @Column(name = "uploadState")
    public int uploadState;
    /**
     * The column carries no unique constraint, so duplicate values can be saved.
     */
    @Column(name = "myUnique")
    public int myUnique;


    @Override
    public String toString() {
        return "GrowthValueUpLoadEntry{" +
                "userId=" + userId +
                ", loginName='" + loginName + '\'' +
                ", flag=" + flag +
                ", name=" + name +
                ", uploadTime='" + uploadTime + '\'' +
                ", uploadState=" + uploadState +
                ", myUnique=" + myUnique +
                '}';
    }
}
