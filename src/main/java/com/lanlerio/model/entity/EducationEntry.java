/*
 * Caches a user's profile and follow relationship in t_education through ActiveAndroid. Several
 * fields are stored under column names that differ from their Java names, such as headImgUrl in
 * headImg and per_level in perLevel, so raw queries must use the column names. userId has no
 * unique constraint, so saving a new object for the same user adds a row rather than replacing
 * one.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 教育家.
 */
@Table(name = "t_education")
public class EducationEntry extends Model implements Serializable {
    /**
     * headImg:普通用户头像图片路径
     * writeArticleUrl:发布文章url
     * eduState:1 空 2 认证中 3 认证失败 4 认证成功
     */

    @Column(name = "userId")
    public long userId;
    @Column(name = "loginName")
    public String loginName;
    // 普通用户头像图片路径
    @Column(name = "headImg")
    public String headImgUrl;
    //被关注了
    @Column(name = "attention")
    public int attention;
    //他人关注了我
    @Column(name = "fans")
    public int fans;
    @Column(name = "isEdu")
    public int isEdu;
    @Column(name = "eduState")
    public int eduState;
    @Column(name = "sex")
    public int sex;
    @Column(name = "name")
    public String name;
    @Column(name = "level")
    public int level;
    /**
     * per_level is a column separate from level, and nothing here relates the two.
     */
    @Column(name = "perLevel")
    public int per_level;
    @Column(name = "introduce")
    public String introduce;
    @Column(name = "publishDetail")
    public String publishDetail;
    //发布文章url
    @Column(name = "writeArticleUrl")
    public String writeArticleUrl;
    //个人主页
    @Column(name = "isDisplayed")
    public int isDisplayed;
    //我 = 1 关注 他=2
    @Column(name = "woGzTa")
    public int woGzTa;
    //他 = 3 关注 我=2
    @Column(name = "taGzWo")
    public int taGzWo;
    //个人备注
    @Column(name = "remark")
    public String remark;
    @Column(name = "count")
    public int count;

    /**
     * Prints sex in quotes although it is an int, and leaves out per_level, writeArticleUrl,
     * isDisplayed, woGzTa, taGzWo, remark and count.
     */
    @Override
    public String toString() {
        return "EducationEntry{" +
                "userId=" + userId +
                ", loginName='" + loginName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", attention=" + attention+
                ", fans=" + fans +
                ", isEdu=" + isEdu +
                ", eduState=" + eduState +
                ", sex='" + sex + '\'' +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", introduce='" + introduce + '\'' +
                ", publishDetail='" + publishDetail + '\'' +
                '}';
    }
}
