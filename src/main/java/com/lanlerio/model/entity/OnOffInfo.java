/*
 * Holds one on/off schedule entry; week keeps its days as a single comma-separated string, not as
 * a list.
 */
package com.lanlerio.model.entity;

public class OnOffInfo {

    /**
     * num : 1
     * hour : 8
     * type : 0
     * mint : 0
     * status : 1
     * week : 1,4,3,2
     */

    public static final int TYPE_ON = 0;
    /**
     * TYPE_ON is 0 while ON is 1, so the type constants and the status constants are not
     * interchangeable.
     */
    public static final int TYPE_OFF = 1;
    public static final int ON = 1;
    public static final int OFF = 0;
    public int num;
    public int hour;
    public int type;
    public int mint;
    public int status;

    public String week;

}
