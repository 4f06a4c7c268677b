package com.lanlerio.securitysdk.response;

import java.util.List;

/**
 * 多个设备的手表号码
 */
public class FindDevicePhoneByMoreResponse extends BaseResponse {

    public List<DevicePhoneInfo> data;

    public class DevicePhoneInfo {
        public String did;
        public String phone;
    }
}
