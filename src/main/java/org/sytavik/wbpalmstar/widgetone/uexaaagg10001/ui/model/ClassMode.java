/*
 * Serializable holder of an int id, begin and end strings, and an open flag.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.io.Serializable;

public class ClassMode implements Serializable {
    public int id;
    public String begin;
    public String end;
    public boolean open;
}
