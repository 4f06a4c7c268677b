/*
 * Maps one order's full details, covering price, payment, delivery and event fields, to the
 * t_order_detail table through ActiveAndroid. Each field is bound to the column its annotation
 * names. Unlike MyOrderEntry, orderId has no unique constraint here, so saving a new object with
 * an existing order id adds a second row.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "t_order_detail")
public class OrderDetailEntry extends Model {

    @Column(name = "user_id")
    public long user_id;

    /**
     * orderSN is a string column kept beside the numeric orderId; they are separate columns, and
     * nothing in this class ties them together.
     */
    @Column(name = "orderSN")
    public String orderSN;

    @Column(name = "orderId")
    public long orderId;


    /**
     * 总价格
     */
    @Column(name = "orderAmount")
    public float order_amount;

    @Column(name = "quantity")
    public int quantity;


    /**
     * 活动ID 活动订单必须有
     */
    @Column(name = "eventId")
    public long event_id;

    @Column(name = "receivingStyle")
    public int receiving_style;

    @Column(name = "ticketsId")
    public long tickets_id;


    /**
     * 销售已经售空的标示
     */
    @Column(name = "soldOut")
    public String sold_out;

    @Column(name = "status")
    public int status;

    /**
     * 活动订单必须有
     */
    @Column(name = "name")
    public String name;

    @Column(name = "entranceCode")
    public String entrance_code;


    @Column(name = "eventImgUrlv")
    public String eventImgUrlv;

    @Column(name = "partnerOrderSN")
    public String partner_orderSN;

    @Column(name = "servicePhone")
    public String servicePhone;

    @Column(name = "detail_url")
    public String detail_url;

    @Column(name = "shippingSN")
    public String shippingSN;

    @Column(name = "expressName")
    public String express_name;

    @Column(name = "payedTime")
    public Date payed_time;

    @Column(name = "isPayed")
    public int isPayed;

    /**
     * The column and the field share the spelling payModthod, so queries must use it exactly as
     * written.
     */
    @Column(name = "payModthod")
    public int payModthod;

    @Column(name = "activityCode")
    public String activity_code;

    @Column(name = "setList")
    public String set_list;

    /**
     * The column is named payUpdate while the field is notifyState, so code that reads the table
     * by column name must use payUpdate.
     */
    @Column(name = "payUpdate")
    public int notifyState;

    /**
     * 已经推荐
     */
    @Column(name = "recommend")
    public int recommend;
    /**
     * 货币符号单位 HKD  USD  CNY
     */
    @Column(name = "_desc")
    public String _desc;

    @Column(name = "city_code")
    public String city_code;

    @Column(name = "_default")//默认标识
    public int _default;
    @Column(name = "receiver")
    public String receiver;
    @Column(name = "priceLevel")
    public String priceLevel;

    @Column(name = "phone")
    public String phone;
    /**
     * 推送通知时请求执行刷新数据标识 status == 2 or status == 3 || CODE
     */
    public int requestStatus;

    /**
     * 活动时间
     */
    @Column(name = "eventDatetime")
    public Date eventDatetime;

    /**
     * dealPrice and facePrice are float columns, so decimal amounts are held in binary floating
     * point.
     */
    @Column(name = "dealPrice")
    public float dealPrice;
    @Column(name = "facePrice")
    public float facePrice;

    /**
     * 订单时间
     */
    @Column(name = "createTime")
    public Date create_time;

    /**
     * 服务时间
     */
    @Column(name = "serviceTime")
    public String serviceTime;

    /**
     * 订单配送费
     */
    @Column(name = "shippingFee")
    public float shippingFee;

    /**
     * 活动地址
     */
    @Column(name = "venuesName")
    public String venuesName;


    @Column(name = "address")
    public String address;

    /**
     * buyer_msg is bound to the buyerMsg column. Underscored names in this class belong to the
     * fields, not to the columns.
     */
    @Column(name = "buyerMsg")
    public String buyer_msg;

}
