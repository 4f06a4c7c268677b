/*
 * Ties an ISafeAreaMapView to BaseAction and adds no behaviour; the constructor only hands the
 * view to the superclass.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISafeAreaMapView;

public class SafeAreaMapAction extends BaseAction<ISafeAreaMapView> {

    public SafeAreaMapAction(ISafeAreaMapView view) {
        super(view);
    }

}
