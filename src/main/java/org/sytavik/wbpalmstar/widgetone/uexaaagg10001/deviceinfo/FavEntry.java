/*
 * Plain holder that pairs a description string with whether it is chosen.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo;

public class FavEntry {
    public String desc;
    public boolean isChoose;

    public FavEntry(String desc, boolean isChoose) {
        this.desc = desc;
        this.isChoose = isChoose;
    }
}
