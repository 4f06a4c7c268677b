/*
 * Binds an ISOSAffectionView to the shared BaseAction lifecycle and adds no behaviour of its own.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISOSAffectionView;

public class SosAffectionAction extends BaseAction<ISOSAffectionView> {

    public SosAffectionAction(ISOSAffectionView view) {
        super(view);
    }
}
