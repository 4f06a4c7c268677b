/*
 * Maps one recharge message record to t_recharge_record through ActiveAndroid, with its flags kept
 * as int columns.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_recharge_record")
public class RechargeEntry extends Model {

    @Column(name = "userId")
    public long userId;

    @Column(name = "message")
    public String message;


    @Column(name = "did")
    public String did;

    @Column(name = "time")
    public String time;


    @Column(name = "isRecharge")
    public int isRecharge;
    @Column(name = "isMyselfSend")
    public int isMyselfSend;
    /**
     * Both time and create_time are strings; create_time is stored in the createTime column.
     */
    @Column(name = "createTime")
    public String create_time;

    @Column(name = "isDelete")
    public int isDelete;

}
