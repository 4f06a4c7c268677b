/*
 * Pairs the two halves of the forgot-password screen: the view calls checkUserImei with the typed
 * account, and the action reports back through onCheckCallback.
 */
package com.lanlerio.aqsh.ui.forgotpwd;

import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IForgotPwdConstruct {

    interface IForgotPwdAction extends IBaseAction {
        void checkUserImei(String user);
    }

    interface IForgotPwdView extends IBaseActivity {
        void onCheckCallback(String user, boolean isUserImei, SecurityCenterInfoResponse response);
    }
}
