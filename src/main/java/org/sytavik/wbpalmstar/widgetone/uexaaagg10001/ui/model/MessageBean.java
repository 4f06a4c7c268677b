package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

/**
 * 社区接口通用返回
 */
public class MessageBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
