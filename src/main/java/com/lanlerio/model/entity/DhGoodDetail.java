/*
 * Carries the display data for one redeemable item, with no persistence or logic.
 */
package com.lanlerio.model.entity;

import java.util.Date;

/**
 * 兑换详情.
 */
public class DhGoodDetail {

    public int id;
    public String name;
    public double worth;
    public Date begin_time;
    public Date end_time;
    public String good_img_url;
    public String good_detail_url;
    public int cost;
}
