/*
 * Plain data holder, with no persistence or behaviour, for a listing with venue, actors, price,
 * status, a begin and end, and an image link. Unlike CategoryDetailEntry, it keeps city_code as an
 * int and update_time as text.
 */
package com.lanlerio.model.entity;

public class ChildPlayEntry {
    public long id;

    public String name;

    public String fullName;

    public String recommend;

    public String _desc;

    public String venuesName;

    public String actors;

    public String detail_url;

    public int lowPrice;

    public String priceLevel;

    public long code;

    public int status;

    public String update_time;

    public String imgUrlv;

    public int hot;

    public String begin;

    public String end;

    public String remark;

    public int city_code;

    public String category_code;
}
