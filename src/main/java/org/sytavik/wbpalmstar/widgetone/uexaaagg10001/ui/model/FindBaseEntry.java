/*
 * Plain holder of a name string with int id and snum.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

public class FindBaseEntry {
    public String name;
    public int id;
    public int snum;

}
