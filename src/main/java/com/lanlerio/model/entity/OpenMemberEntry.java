package com.lanlerio.model.entity;

/**
 * All three fields are strings, including the numeric price and payid.
 */
public class OpenMemberEntry {


    /**
     * price : 24.1
     * dsc : 一年
     * payid : 1
     */

    public String price;
    public String dsc;
    public String payid;
}
