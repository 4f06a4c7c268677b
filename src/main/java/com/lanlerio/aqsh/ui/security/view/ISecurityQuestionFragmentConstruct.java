/*
 * Declares a verification-code exchange. The action sends a code for a did, email and account, and
 * checks a code together with an account and new password; both requests take an int type. The
 * view receives each outcome as an EmailQuestionResponse.
 */
package com.lanlerio.aqsh.ui.security.view;

import com.lanlerio.securitysdk.response.EmailQuestionResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface ISecurityQuestionFragmentConstruct {
    interface ISecurityQuestionFragmentView extends IBaseView {
        void valateResultSingle(EmailQuestionResponse response);

        void sendVCodeSuccess(EmailQuestionResponse response);
    }

    interface ISecurityQuestionFragmentsAction extends IBaseAction {
        void checkVcodeByEmail(int type, String account, String  newPassword, String  vCode);

        void sendVcode(int type, int lang, String did, String email, String account);
    }

}
