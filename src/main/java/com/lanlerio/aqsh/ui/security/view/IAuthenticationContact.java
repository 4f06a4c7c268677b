/*
 * Declares the two sides of a security-answer check. The view receives a SecurityQuestionResponse,
 * a boolean through mBChangeResult, and an EmailQuestionResponse after validation. The action
 * fetches questions for a did, registers a listener, and submits answers for checking.
 */
package com.lanlerio.aqsh.ui.security.view;

import com.lanlerio.securitysdk.response.EmailQuestionResponse;
import com.lanlerio.securitysdk.response.SecurityQuestionResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IAuthenticationContact {

    interface IAuthenticationView extends IBaseView{
         void showSecurityQuestions(SecurityQuestionResponse response);
         void  mBChangeResult(boolean isTrue);
         void validateResult(EmailQuestionResponse response);
    }

    interface  IAuthenticationAction extends IBaseAction{
        void  findSecQuestionInfo(String did);
        void registerMBChangeListener();
        /**
         * Each SecurityIdN travels with SecurityAnswerN by position, so the three id and answer
         * pairs must be passed in matching order.
         */
        void checkSecQuestionInfo(String did,
                                  String SecurityId1,String SecurityAnswer1,
                                  String SecurityId2,String SecurityAnswer2,
                                  String SecurityId3,String SecurityAnswer3);
    }
}
