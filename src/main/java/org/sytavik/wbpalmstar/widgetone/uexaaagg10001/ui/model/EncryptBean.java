package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

/**
 * 签名参数
 */
public class EncryptBean {
    private String rand;
    private String sign;
    private String time;

    public String getRand() {
        return rand;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
