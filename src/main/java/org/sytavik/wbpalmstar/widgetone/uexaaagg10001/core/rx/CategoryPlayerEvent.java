/*
 * Bus events for changes to orders, addresses, cities, payment and comments. Each static helper
 * builds a fresh event, sets its code plus the fields that code uses, and posts it to the shared
 * RxBus. Fields a code does not use keep their defaults (0 or null), so a subscriber must switch
 * on code before reading them. Codes 101–108 also appear in other event classes, so matching must
 * include the class as well.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.model.entity.AreaCodeEntry;
import com.lanlerio.model.entity.DeliveryAddressEntry;

public class CategoryPlayerEvent extends BaseEvent {

    public static final int CODE_CHANGE_CITY = 101;
    public static final int CODE_CHANGE_ORDER = 102;
    public static final int CODE_PAY_RESULT = 103;
    public static final int CODE_CHANGE_COMMEND = 104;
    public static final int CODE_DELETE_ORDER = 105;
    public static final int CODE_DELETE_ADDRESS = 106;
    public static final int CODE_DELIVERY_UPDATE = 107;
    public static final int CODE_ADD_ADDRESS = 108;
    /**
     * The change-order and delete-order helpers always set orderId together with order_type.
     */
    public long orderId;
    public long addressId;
    public long deliveryId;
    public int payResult;
    public int order_type;
    public AreaCodeEntry entry;
    public String commend;
    public String activityCode;
    public DeliveryAddressEntry addressEntry;

    public static void sendChangeCityEvent(AreaCodeEntry entry) {
        CategoryPlayerEvent event = new CategoryPlayerEvent();
        event.code = CODE_CHANGE_CITY;
        event.entry = entry;
        RxBus.getInstance().post(event);
    }

    /**
     * Sets activityCode and commend together; every other field stays at its default.
     */
    public static void sendChangeCommendEvent(String activityCode, String commend) {
        CategoryPlayerEvent event = new CategoryPlayerEvent();
        event.code = CODE_CHANGE_COMMEND;
        event.activityCode = activityCode;
        event.commend = commend;
        RxBus.getInstance().post(event);
    }

    public static void sendChangeOrder(int order_type, long orderId) {
        CategoryPlayerEvent event = new CategoryPlayerEvent();
        event.code = CODE_CHANGE_ORDER;
        event.order_type = order_type;
        event.orderId = orderId;
        RxBus.getInstance().post(event);
    }

    public static void sendDeleteOrder(int order_type, long orderId) {
        CategoryPlayerEvent event = new CategoryPlayerEvent();
        event.code = CODE_DELETE_ORDER;
        event.order_type = order_type;
        event.orderId = orderId;
        RxBus.getInstance().post(event);
    }

    /**
     * payResult is passed through unchanged, and its values are defined by the caller.
     */
    public static void sendWeChatResult(int payResult) {
        CategoryPlayerEvent event = new CategoryPlayerEvent();
        event.code = CODE_PAY_RESULT;
        event.payResult = payResult;
        RxBus.getInstance().post(event);
    }

    public static void sendDeleteAddress(long addressId) {
        CategoryPlayerEvent event = new CategoryPlayerEvent();
        event.code = CODE_DELETE_ADDRESS;
        event.addressId = addressId;
        RxBus.getInstance().post(event);
    }

    /**
     * The id argument is stored in deliveryId, not addressId, together with the order type.
     */
    public static void sendDeliveryUpdate(long addressId,int order_type) {
        CategoryPlayerEvent event = new CategoryPlayerEvent();
        event.code = CODE_DELIVERY_UPDATE;
        event.deliveryId = addressId;
	    event.order_type = order_type;
        RxBus.getInstance().post(event);
    }
}
