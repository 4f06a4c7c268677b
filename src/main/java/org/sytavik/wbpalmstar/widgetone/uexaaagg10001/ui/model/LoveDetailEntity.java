/*
 * Turns one SignDetailsResponse into display strings: a name, a heart value that always carries a
 * sign, and the creation time split into date and hour-minute parts. The no-argument constructor
 * leaves every field null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.response.SignDetailsResponse;
import com.lanlerio.util.DateUtils;

import java.util.Date;

public class LoveDetailEntity {

    private String create_time;
    private String name;
    private String heart;
    private String createTimeYMD;
    private String createTimeHm;

    public LoveDetailEntity() {
    }

    /**
     * heart must be non-null, because contains is called on it below.
     */
    public LoveDetailEntity(SignDetailsResponse r) {
        // A null response is rejected at once with a RuntimeException that carries no message.
        if (r  == null) {
            throw new RuntimeException();
        }
        name = r.getName();
        heart = r.getHeart();
        create_time = r.getCreate_time();

        // A value that already contains a minus or plus sign is kept as it is; otherwise "0"
        // becomes "-0", and any other value, such as "5", becomes "+5".
        if(heart.contains("-") || heart.contains("+")) {

        } else {
            if(heart.equals("0")) {
                heart = "-" + heart;
            } else {
                heart = "+" + heart;
            }
        }
        // The time is parsed with the yyyy-MM-dd HH:mm:ss pattern and passed through
        // trans2CurrentTimeZoneDate, so both formatted fields come from the same Date.
        Date date = DateUtils.trans2CurrentTimeZoneDate(DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", r.getCreate_time()));
        createTimeYMD = DateUtils.getFormatDateTime("yyyy年MM月dd日", date);
        createTimeHm = DateUtils.getFormatDateTime("HH:mm", date);
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Setters only store values; changing create_time does not recompute createTimeYMD or
     * createTimeHm.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getCreateTimeYMD() {
        return createTimeYMD;
    }

    public void setCreateTimeYMD(String createTimeYMD) {
        this.createTimeYMD = createTimeYMD;
    }

    public String getCreateTimeHm() {
        return createTimeHm;
    }

    public void setCreateTimeHm(String createTimeHm) {
        this.createTimeHm = createTimeHm;
    }
}
