/*
 * Carries ECGHistoryEntry records in data, as in the sample, plus an onoff switch state.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.ECGHistoryEntry;

import java.util.List;

// {"status":0,"message":"请求成功","data":[{"uid":1002348,"create_time":1482540340000,"online":1}]}
public class ECGHistoryResponse extends BaseResponse {

    public List<ECGHistoryEntry> data;

    /**
     * 开关状态:1开启,0关闭
     */
    public int onoff;
}
