/*
 * Single-method callback, onRetry, taking no arguments and returning nothing, for retry actions.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager;

public interface OnRetryListener {
    void onRetry();
}
