package com.lanlerio.securitysdk.response;

import java.util.List;

/**
 * 设备开关列表
 */
public class FindDeviceSwitchResponse extends BaseResponse {

    private List<DeviceSwitchInfo> data;

    public List<DeviceSwitchInfo> getData() {
        return data;
    }

    public static class DeviceSwitchInfo {
        private String did;
        private int type;
        private int status;

        public String getDid() {
            return did;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }
}
