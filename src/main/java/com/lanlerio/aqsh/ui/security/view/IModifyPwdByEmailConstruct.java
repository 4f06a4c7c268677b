/*
 * Declares an action that changes a password in one of two ways: with an email and account, or
 * with three question and answer pairs plus the new password and account. Its view contract adds
 * nothing to IBaseView.
 */
package com.lanlerio.aqsh.ui.security.view;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IModifyPwdByEmailConstruct {
    interface IModifyPwdByEmailAction extends IBaseAction {
        void modifyPwdByEmail(String email,String account,String newPwd);
        void modifyPwdBySecurity(String question1, String answer1, String question2, String answer2, String question3, String answer3,
                                 String newpwd, String account);
    }

    interface IModifyPwdByEmailView extends IBaseView{

    }
}
