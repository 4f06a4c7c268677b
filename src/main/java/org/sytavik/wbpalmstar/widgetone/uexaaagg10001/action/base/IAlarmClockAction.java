/*
 * Declares an action type that adds nothing to IBaseAction.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.base;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;

public interface IAlarmClockAction extends IBaseAction{
}
