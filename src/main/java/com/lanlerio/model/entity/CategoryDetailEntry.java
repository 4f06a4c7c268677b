/*
 * Maps one row of the ActiveAndroid table t_allCategory_info onto public fields: description
 * texts, venue, dates, a low and high price, status flags and several image and page links. Each
 * @Column field is saved and loaded by the Model base class under the column name in its
 * annotation. That name often differs from the field name (event_id is eventId, area_name is
 * areaName), so raw queries must use the annotated names.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "t_allCategory_info")
public class CategoryDetailEntry extends Model {
    @Column(name = "desc")
    public String _desc;

    @Column(name = "recommend")
    public String recommend;

    @Column(name = "eventDate")
    public String eventDate;

    @Column(name = "highPrice")
    public int highPrice;

    @Column(name = "eventDatetime")
    public Date eventDatetime;

    @Column(name = "venuesName")
    public String venuesName;

    @Column(name = "eventId")
    public long event_id;

    @Column(name = "city_code")
    public String city_code;

    @Column(name = "name")
    public String name;

    @Column(name = "isRecommend")
    public int isRecommend;

    @Column(name = "eventImgUrlv")
    public String eventImgUrlv;

    @Column(name = "status")
    public int status;

    @Column(name = "areaName")
    public String area_name;

    @Column(name = "openSaleDate")
    public String openSaleDate;

    @Column(name = "lowPrice")
    public int lowPrice;

    @Column(name = "updateTime")
    public Date update_time;

    @Column(name = "venuesAddr")
    public String venuesAddr;

    @Column(name = "detail_url")
    public String detail_url;

    @Column(name = "soldOut")
    public int soldOut;

    @Column(name = "seatmapUrl")
    public String seatmapUrl;

    /**
     * Stored under the column name setmapUrlBig, not seatmapUrlBig.
     */
    @Column(name = "setmapUrlBig")
    public String seatmapUrlBig;

    @Column(name = "servicePhone")
    public String servicePhone;

    @Column(name = "priceLevel")
    public String priceLevel;

    @Column(name = "serviceTime")
    public String serviceTime;

    public String activity_code;
    public String imgUrlv;

    public int hot;
}
