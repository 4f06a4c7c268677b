/*
 * Declares a view that receives an MBQuestionOrEmailSetEvent through mBChangeResult. It is paired
 * with an action whose only request is registerMBChangeListener.
 */
package com.lanlerio.aqsh.ui.security.view;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.MBQuestionOrEmailSetEvent;

public interface ISecurityCenterContact {
    interface ISecurityCenterView extends IBaseView{
        void  mBChangeResult(MBQuestionOrEmailSetEvent event);
    }

    interface  ISecurityCenterAction extends IBaseAction{
        void registerMBChangeListener();
    }
}
