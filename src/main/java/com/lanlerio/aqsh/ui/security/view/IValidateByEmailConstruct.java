/*
 * Declares an email verification-code flow in which the action sends a code and validates one for
 * a did and email. The view receives the send response through sendVCodeSuccess, and on validation
 * the response along with the code and email it was checked with.
 */
package com.lanlerio.aqsh.ui.security.view;

import com.lanlerio.securitysdk.response.EmailQuestionResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IValidateByEmailConstruct {
    interface IValidateByEmailView extends IBaseView{
        void  validateSuccess(EmailQuestionResponse response,String vcode, String email);
        void sendVCodeSuccess(EmailQuestionResponse response);

    }
    interface IValidateByEmailAction extends IBaseAction{
        void  sendVcodeEmail(int type, int lang, String did, String email, String account);
        void validateVcodeByEmail(int type, String did, String email, String vCode);
    }
}
