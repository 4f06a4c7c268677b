/*
 * A callback with one method that takes no arguments and returns nothing.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

public interface Callback {

    void call();
}
