package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.Setting;

import java.util.List;

/**
 * 设备设置，取 data.get(0)
 */
public class SettingResponse extends BaseResponse {

    public List<Setting> data;
}
