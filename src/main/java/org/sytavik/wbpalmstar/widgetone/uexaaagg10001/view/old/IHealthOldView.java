/*
 * Adds one refreshView call to IBaseView, taking no arguments and returning nothing.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IHealthOldView extends IBaseView {
    void refreshView();
}
