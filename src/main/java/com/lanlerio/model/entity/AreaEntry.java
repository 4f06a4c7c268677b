/*
 * Maps region rows to t_pw_area_num_info through ActiveAndroid; each field is stored under a
 * column of the same name.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_pw_area_num_info")
public class AreaEntry extends Model {
    /**
     * 地区名称
     */
    @Column(name = "regionName")
    public String regionName;

    /**
     * 序列号
     */
    @Column(name = "series")
    public int series;

    /**
     * 父ID
     */
    @Column(name = "parentId")
    public int parentId;

    /**
     * 地区类型
     */
    @Column(name = "regionType")
    public int regionType;
}
