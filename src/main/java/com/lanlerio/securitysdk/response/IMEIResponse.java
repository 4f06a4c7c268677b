package com.lanlerio.securitysdk.response;

import java.util.List;

/**
 * 设备 IMEI
 */
public class IMEIResponse extends BaseResponse {

    public List<IMEIBean> data;

    public static class IMEIBean {
        public String imei;
    }
}
