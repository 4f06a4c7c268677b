package com.lanlerio.securitysdk.response;

/**
 * 指令搜索 wifi 返回：前两项跳过，之后为十六进制 ssid 与 bssid 成对出现
 */
public class SearchWifiResponse extends BaseCmdResponse {

    public String[] data;
}
