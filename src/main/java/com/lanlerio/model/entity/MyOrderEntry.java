/*
 * Maps one order to a row of the t_my_order table through ActiveAndroid, binding each public field
 * to the column named in its annotation, so saving the object writes those fields to that row.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "t_my_order")
public class MyOrderEntry extends Model {

    /**
     * The unique constraint with REPLACE means that saving a second entry with the same order id
     * replaces the stored row instead of adding another one.
     */
    @Column(name = "orderId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long id;

    @Column(name = "user_id")
    public long user_id;

    @Column(name = "quantity")
    public int quantity;

    @Column(name = "orderAmount")
    public float order_amount;

    @Column(name = "shippingFee")
    public float shippingFee;

    @Column(name = "status")
    public int status;

    @Column(name = "receivingStyle")
    public int receiving_style;

    @Column(name = "typeOrder")
    public int typeOrder;

    @Column(name = "createTime")
    public Date create_time;

    @Column(name = "name")
    public String name;

    @Column(name = "isPayed")
    public int isPayed;

    @Column(name = "eventImgUrlv")
    public String eventImgUrlv;
}
