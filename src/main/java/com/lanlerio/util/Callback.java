package com.lanlerio.util;

/**
 * The same parameterless hook as the app's util.Callback: call() passes no data.
 */
public interface Callback extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Callback {
}
