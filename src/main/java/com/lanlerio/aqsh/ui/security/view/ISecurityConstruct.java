/*
 * Declares an action that uploads three security-question id and answer pairs. The paired view
 * gets the outcome as a SecurityCenterInfoResponse through valateResultSingle.
 */
package com.lanlerio.aqsh.ui.security.view;

import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface ISecurityConstruct {
    interface ISecurityView extends IBaseView {
         void valateResultSingle(SecurityCenterInfoResponse response);
    }

    interface ISecurityAction extends IBaseAction {
        /**
         * Ids and answers are matched by position, so SecurityIdN must be passed beside
         * SecurityAnswerN.
         */
        void upSecQuestionInfo(final String SecurityId1,final String SecurityAnswer1,final String SecurityId2,final String SecurityAnswer2,final String SecurityId3,final String SecurityAnswer3);
    }

}
