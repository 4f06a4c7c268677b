/*
 * Presenter contract for the dial chat screen, adding nothing to IBaseAction.
 */
package com.lanlerio.im.base;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;

public interface IDialChatAction extends IBaseAction {
}
