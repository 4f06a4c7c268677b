/*
 * Declares the view and action contracts for the relation picker screen; each adds nothing to the
 * shared base activity and action interfaces.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.relation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IRelationConstruct {
    interface IRelationView extends IBaseActivity{

    }

    interface IRelationAction extends IBaseAction{

    }
}
