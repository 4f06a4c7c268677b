/*
 * Serializable holder for one ticket's details: prices as floats, validity and pass dates, seat
 * data and package info. It has no logic of its own, so renaming or retyping a field changes the
 * form that Java serialization writes and reads back.
 */
package com.lanlerio.model.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 票的详细信息
 */
public class TicketInfoEntry implements Serializable {

    public String info;                 //描述
    public long ticketsID;            //票的ID
    public int ticketsType;             //票的类型
    public float dealPrice;             //成交价格
    public float facePrice;             //面额
    public Date expireDate;             //有效期
    public String standName;
    public String seatRow;              //座位排号
    public Date passBeginTime;
    public Date passEndTime;
    public int seatType;
    public int splitStyle;
    public int salerType;
    public int receivingStyle;
    public boolean isPass;
    public boolean isSeries;
    public boolean isPackage;           //是否是套票
    public String packageAlias;         //套票中的别名
    public int packageTickets;          //包含票的数量
    /**
     * The constructor sets nothing, so seatList, the dates and the strings stay null until they
     * are filled in.
     */
    public String[] seatList;           //座号
    public Date pubDatetime;            //审核通过时间
    public int quantity;

    public boolean isLoadSuccess;       //是否加载成功了
    public boolean isLast;

    public TicketInfoEntry() {
        super();
    }

}
