/*
 * Declares an action that sends and checks an email verification code and can register a listener,
 * whose result reaches the view as a boolean in mBChangeResult. The view has separate sendSuccess
 * and sendVCodeSuccess callbacks, both taking an EmailQuestionResponse.
 */
package com.lanlerio.aqsh.ui.security.view;

import com.lanlerio.securitysdk.response.EmailQuestionResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IValidateContact {

    interface IValidateView extends IBaseView{
        void  mBChangeResult(boolean isTrue);
        void sendSuccess(EmailQuestionResponse response);
        void sendVCodeSuccess(EmailQuestionResponse response);
    }
    interface IValidateAction extends IBaseAction{
        void sendVcode(int type, int lang, String did, String email, String account);
        void  checkVcodeByEmail(int type, String did, String email, String vCode);
        void registerMBChangeListener();
    }
}
