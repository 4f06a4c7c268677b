/*
 * Stores a user's VIP center page data for a device in t_vip_center: level, grade name and icon,
 * growth value, next grade with its value and icon, the start value of the current grade, and two
 * text blocks. All column names start with vip_. It is both a Model row and Serializable, so the
 * same object can be saved to the database or written with Java serialization.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 设备的Vip中心
 */
@Table(name = "t_vip_center")
public class VipCenterEntry extends Model implements Serializable {

    /////////////////////////////////////页面头部/////////////////////////////////////

    /**
     * 用户id
     */
    @Column(name = "vip_user_id")
    public long userId;

    /**
     * 小精灵
     */
    @Column(name = "vip_did")
    public long did;

    //用户的vip等级显示
    @Column(name = "vip_level")
    public int level; //用于展示

    /**
     * 显示vip对应等级的图标id
     */
    @Column(name = "vip_grade_icon")
    public int vipGradeIcon;

    /**
     * 实际的vip等级/称谓，（有级别名称就输出对应名称，否则为空）
     */
    @Column(name = "vip_grade")
    public String vipGrade;

    /**
     * 用户的现有vip成长值
     */
    @Column(name = "vip_growth_value")
    public long vipGrowthValue;

    /**
     * 距离下一等级成长值
     */
    @Column(name = "vip_next_grade_value")
    public int nextGradeValue;

    //下一级vip等级显示

    /**
     * 显示下一级等级的显示：
     */
    @Column(name = "vip_next_grade")
    public String nextGrade;


    /**
     * 下级vip等级图标id
     */
    @Column(name = "vip_next_grade_icon")
    public int nextGradeIcon;


    /**
     * 当前等级的起始值
     */
    @Column(name = "vip_current_grade_min")
    public int currentGradeMin;



    /////////////////////////////////////页面中部/////////////////////////////////////

    /**
     * 成长值介绍的值
     */
    @Column(name = "vip_growth_value_introduce")
    public String growthValueIntroduce;


    /**
     * 获取方式
     */
    @Column(name = "vip_obtain_value")
    public String obtainValue;

    @Override
    public String toString() {
        // Prints every field declared here. level is printed last although it is declared third,
        // and did prints as a plain number because it is a long in this class.
        return "VipCenterEntry{" +
                "userId=" + userId +
                ", did=" + did +
                ", vipGradeIcon=" + vipGradeIcon +
                ", vipGrade='" + vipGrade + '\'' +
                ", vipGrowthValue=" + vipGrowthValue +
                ", nextGradeValue=" + nextGradeValue +
                ", nextGrade='" + nextGrade + '\'' +
                ", nextGradeIcon=" + nextGradeIcon +
                ", currentGradeMin=" + currentGradeMin +
                ", growthValueIntroduce='" + growthValueIntroduce + '\'' +
                ", obtainValue='" + obtainValue + '\'' +
                ", level=" + level +
                '}';
    }
}
