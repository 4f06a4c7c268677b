/*
 * Ties an IWifiView to BaseAction and adds nothing beyond the constructor.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IWifiView;

public class WifiAction extends BaseAction<IWifiView> {

    public WifiAction(IWifiView iView) {
        super(iView);
    }

}
