/*
 * Plain data holder for one bpm value, with its creation time, device id and record id.
 */
package com.lanlerio.securitysdk.model;

import java.util.Date;

public class Bpm  {
    public int bpm;
    public Date createtime;
    public String device_info_id;
    public long id;
}
