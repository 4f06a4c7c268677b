/*
 * Declares empty view and action contracts, so each side offers only what IBaseView and
 * IBaseAction already define.
 */
package com.lanlerio.aqsh.ui.security.view;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface ISecurityQuestionConstruct {
    interface ISecurityQuestionView extends IBaseView {

    }

    interface ISecurityQuestionAction extends IBaseAction {

    }

}
