/*
 * Carries BabyInfo items in data, which is public and also reachable through a plain getter and
 * setter.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.BabyInfo;

import java.util.List;

/**
 * 接口返回的数据包装类
 */
public class FindBabyInfoResponse extends BaseResponse{

    /**
     * 内容呢数据列表
     */
    public List<BabyInfo> data;

    public List<BabyInfo> getData(){
        return data;
    }

    public void setData(List<BabyInfo> data){
        this.data = data;
    }

}
