/*
 * Maps followed-user rows to t_attention through ActiveAndroid and is also Serializable. Several
 * fields are stored under different column names, such as gz_user_id in attentionUserId and
 * guardian in name. Queries must therefore use the column names, not the field names.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "t_attention")
public class AttentionEntry extends Model implements Serializable {
    @Column(name = "level")
    public int level;//孩子级别排序

    /**
     * Stored in column perLevel, not per_level.
     */
    @Column(name = "perLevel")
    public int per_level;   //用户等级

    @Column(name = "userId")
    public long user_id;

    @Column(name = "attentionUserId")
    public long gz_user_id;             //被关注会员ID

    /**
     * The avatar address lives in column headImgUrl, and the nickname field guardian in column
     * name.
     */
    @Column(name = "headImgUrl")
    public String gz_user_id_path;      //帐户头像地址

    @Column(name = "name")
    public String guardian;             //呢称

    @Column(name = "title")
    public String descr;                //描述

    @Column(name = "skill")
    public String skill;                //技能

    /**
     * The field create_time is stored in column createName.
     */
    @Column(name = "createName")
    public String create_time;          //关注时间

    @Column(name = "noReadCount")
    public int noReadCount;

    /**
     * Dump for reading; it omits per_level, guardian and create_time.
     */
    @Override
    public String toString() {
        return "AttentionEntry{" +
                "user_id=" + user_id +
                ", gz_user_id=" + gz_user_id +
                ", gz_user_id_path='" + gz_user_id_path + '\'' +
                ", descr='" + descr + '\'' +
                ", skill='" + skill + '\'' +
                ", noReadCount=" + noReadCount +
                ", level=" + level +
                '}';
    }
}
