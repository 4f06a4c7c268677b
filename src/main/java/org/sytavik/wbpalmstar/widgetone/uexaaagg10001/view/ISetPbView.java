/*
 * Shows or hides a deletable image given by URL.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface ISetPbView extends IBaseActivity{
    void showPbImage(String pbUrl);
    void showDelPb();
    void hideDelPb();
}
