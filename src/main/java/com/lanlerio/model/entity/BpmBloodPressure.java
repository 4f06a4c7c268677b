/*
 * Plain holder of one reading: creation time, id and three integers.
 */
package com.lanlerio.model.entity;

import java.util.Date;

public class BpmBloodPressure{
    public Date createtime;

    public long id;

    public int pdp;

    public int pcp;

    public int pm;
}
