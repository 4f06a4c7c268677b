/*
 * Declares empty chat view and action contracts that add nothing beyond IBaseActivity and
 * IBaseAction.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IChatConstruct {

    interface IChatView extends IBaseActivity {
    }

    interface IChatAction extends IBaseAction {
    }
}
