/*
 * Describes a redeemable item as a plain Serializable object, not an ActiveAndroid table; type
 * takes the TYPE_ codes and isValidTime checks the current clock against the begin_time to
 * end_time window.
 */
package com.lanlerio.model.entity;

import com.lanlerio.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 兑换商品.
 */
public class DhGood implements Serializable {

    /** 金币兑换 */
    public static final int TYPE_COIN = 1;
    /** 流量兑换 */
    public static final int TYPE_FLOW = 2;
    /** 爱心兑换 */
    public static final int TYPE_HEART = 3;
    /** 兑换卷兑换 */
    public static final int TYPE_V = 4;
    /** 奖励兑换 */
    public static final int TYPE_R = 5;

    /** 最低库存数量 */
    public static final int LOW_QUANTITY = 100;

    /** 热门商品状态.*/
    public static final int HOT = 1;

    /** 该商品允许兑换时间 */
    public static final int IS_TIME = 1;

    public int id;
    /* 商品名称 */
    public String name;
    /* 商品详情链接 */
    public String good_url;
    /* 兑换花费 */
    public int cost;
    /* 限制兑换时间点 */
    public Date begin_time;
    /* 限制兑换时间点 */
    public Date end_time;
    /* 批量兑换上限 */
    public int quantity;
    /* 单人每天兑换上限 */
    public int sequence;
    /* 1.金币兑换 2.流量兑换 3.爱心兑换 4.兑换券兑换 5.奖励兑换 */
    public int type;
    /* 是否时期兑换 */
    public int is_time;
    /* 1.热门商品 2.非热门商品 */
    public int hot;

    public String create_time;

    /**
     * Reads the clock once and rejects any moment before begin_time. Past end_time it still
     * returns true when DateUtils.isSameDate puts now on end_time's date. It does not read
     * is_time, and a null begin_time or end_time throws NullPointerException.
     */
    public boolean isValidTime() {
        long time = System.currentTimeMillis();

        if (time < begin_time.getTime())
            return false;

        // 结束当天仍可兑换
        if (time > end_time.getTime() && !DateUtils.isSameDate(end_time, new Date(time)))
            return false;

        return true;
    }

}
