/*
 * Caches one product category per row in t_store_type_goods; the id field is stored as typeId,
 * apart from the row key that Model manages.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 热卖分类.
 */
@Table(name = "t_store_type_goods")
public class GoodsTypeEntry extends Model {

    @Column(name = "userId")
    public long userId;

    @Column(name = "typeId")
    public int id;

    @Column(name = "title")
    public String title;

    @Column(name = "img")
    public String img;

    @Column(name = "detail")
    public String detail;
}
