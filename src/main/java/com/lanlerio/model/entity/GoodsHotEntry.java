/*
 * Caches one hot-selling product per row in t_store_hot_goods; its id field goes in the hotId
 * column, apart from the row key Model manages.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

/**
 * 热卖好物.
 */
@Table(name = "t_store_hot_goods")
public class GoodsHotEntry extends Model {

    @Column(name = "userId")
    public long userId;

    @Column(name = "hotId")
    public long id;

    @Column(name = "title")
    public String title;

    @Column(name = "title2")
    public String title2;

    @Column(name = "pics")
    public String pics;

    @Column(name = "detail")
    public String detail;

    @Column(name = "price1")
    public int price1 ;

    @Column(name = "price2")
    public int price2 ;

    @Column(name = "num")
    public int num ;

    @Column(name = "yunfei")
    public int yunfei ;

    @Column(name = "state")
    public int state ;

    @Column(name = "jinbi")
    public int jinbi ;

    /**
     * The JSON key class cannot be a Java field name, so Gson maps it to classType, which is
     * stored in the hotClass column.
     */
    @Column(name = "hotClass")
    @SerializedName("class")
    public int classType ;

    @Column(name = "hot")
    public int hot ;
}
