package com.lanlerio.securitysdk.response;

import java.util.List;

/**
 * 指令返回的 wifi 列表：data[1] 为数量，之后为十六进制名称与 ssid 成对出现
 */
public class FindSelectionWifiResponse extends BaseCmdResponse {

    public List<String> data;
}
