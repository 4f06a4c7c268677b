/*
 * Carries Advertise2 items in data; the sample shows an empty list.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.Advertise2;

import java.util.List;

//{"status":0,"data":[]}
public class FindAdInfoNewResponse extends BaseResponse{

    public List<Advertise2> data;
}
