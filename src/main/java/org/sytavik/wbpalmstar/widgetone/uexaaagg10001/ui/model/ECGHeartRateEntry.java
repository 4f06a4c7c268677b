/*
 * Plain holder of five public int fields, each zero until assigned.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

public class ECGHeartRateEntry {

    public int num;
    public int color;
    public int content;
    public int count;
    public int itemCont;
}
