/*
 * Carries the result of placing an order: its id, order number, status, ticket count, amount and a
 * flag for whether syncing succeeded.
 */
package com.lanlerio.model.entity;

public class OrderResultEntry {

    /**
     * 订单ID
     */
    public long id;

    /**
     * 订单状态
     */
    public int status;

    /**
     * 票的数量
     */
    public int ticketQuantity;
    /**
     * 订单价格
     */
    public float orderAmount;

    /**
     * 门票ID
     */
    public long ticketsID;

    /**
     * 看订单是否同步成功
     */
    public boolean isSuccess;

    /**
     * 订单号
     */
    public String orderSN;
}
