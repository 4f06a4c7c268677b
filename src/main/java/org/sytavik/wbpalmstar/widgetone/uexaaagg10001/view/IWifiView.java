/*
 * Adds nothing to the base view contract; implementers meet only IBaseView.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IWifiView extends IBaseView {

}
