package com.lanlerio.model.entity;

/**
 * 兑换商品.
 */
public class DhGood1 {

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

    /** 已兑换 */
    public static final int IS_DONE = 1;

    /**
     * Same codes as DhGood, but the times are kept as strings, so there is no date check here.
     */
    public int id;
    /* 商品名称 */
    public String name;
    /* 商品详情链接 */
    public String good_url;
    /* 兑换花费 */
    public int cost;
    /* 限制兑换时间点 */
    public String begin_time;
    /**
     * is_done is compared with IS_DONE, and days is a count rather than a date.
     */
    public String last_begin_time;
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
    /* 1表示已兑换 */
    public int is_done;
    /* 可以兑换的天数 */
    public int days;
}
