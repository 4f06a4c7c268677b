/*
 * Carries a list of AdvertisementNew items in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.AdvertisementNew;

import java.util.List;

public class FindAdInfoResponse extends BaseResponse{

    public List<AdvertisementNew> data;
}
