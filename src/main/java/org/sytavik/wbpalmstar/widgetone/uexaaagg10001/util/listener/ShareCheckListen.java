package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener;

/**
 * Called by ShareUtils when a share goes ahead.
 */
public interface ShareCheckListen {
    void IShareCheckListen();
}
