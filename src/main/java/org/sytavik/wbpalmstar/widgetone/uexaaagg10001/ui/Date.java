package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui;

/**
 * 网页(JS)取的公共参数: the signed user fields a page reads as JSON from publicParameters2.
 */
public class Date {
    private String HTTP_APPMOBILE;
    private String appmobile;
    private String rand;
    private String timestamp;
    private String userid;
    private String guardian;
    private String uniqueid;
    private String loginname;
    private String password;
    private String sign;
    private String sex;

    public void setHTTP_APPMOBILE(String HTTP_APPMOBILE) {
        this.HTTP_APPMOBILE = HTTP_APPMOBILE;
    }

    public void setAppmobile(String appmobile) {
        this.appmobile = appmobile;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setGuardian(String guardian) {
        this.guardian = guardian;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
