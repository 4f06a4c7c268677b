/*
 * Carries the delivery address list as DeliveryAddressEntry items in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.DeliveryAddressEntry;

import java.util.List;

public class FindAddressResponse extends BaseResponse{

    //获取收货地址列表
    //{"status":0,"data":[]}
    public List<DeliveryAddressEntry> data;


}
