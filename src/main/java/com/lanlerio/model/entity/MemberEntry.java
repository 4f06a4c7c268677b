/*
 * Caches a membership offer for a user in t_member. userId is unique with REPLACE, so each user
 * keeps one row and saving another replaces it. Gold and love counts are kept as text.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 购买会员数据实体.
 */
@Table(name = "t_member")
public class MemberEntry extends Model {

    public int id;

    @Column(name = "userId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public long userid;

    /**
     * 结束时间
     */
    @Column(name = "endTime")
    public long endtime;

    /**
     * 上线时间
     */
    @Column(name = "upTime")
    public long uptime;

    /**
     * 金币数量
     */
    @Column(name = "goldCount")
    public String gold_num;

    /**
     * 产品描述
     */
    @Column(name = "desc")
    public String _desc;

    /**
     * 爱心数量
     */
    @Column(name = "loveCount")
    public String love_num;

    /**
     * 原价 单位：元
     */
    @Column(name = "oriPrice")
    public float ori_price;

    /**
     * 售价 单位：元
     */
    @Column(name = "lowestPrice")
    public float sell_price;

    /**
     * 标志： 1=显示 0=不显示
     */
    @Column(name = "flag")
    public int flag;
}
