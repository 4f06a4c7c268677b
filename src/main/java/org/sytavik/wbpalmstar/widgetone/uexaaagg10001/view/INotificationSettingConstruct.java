/*
 * Placeholder view and action contracts for notification settings that add nothing to their bases.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface INotificationSettingConstruct {
    /**
     * Empty, so only IBaseActivity methods are required.
     */
    interface INotificationSettingView extends IBaseActivity{

    }
    interface INotificationSettingAction extends IBaseAction{

    }
}
