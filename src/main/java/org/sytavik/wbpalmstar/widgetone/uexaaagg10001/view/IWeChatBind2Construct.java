/*
 * Pairs a binding action contract, which checks a login name and binds it by account type, with a
 * view contract. The view receives whether the name exists, login success, failure messages with
 * codes, and a prompt to bind a device.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IWeChatBind2Construct {

    interface IWeChatBind2View extends IBaseActivity {

        void toBindDeviceTip();

        /**
         * Echoes the checked login account back with an exists flag and an error code.
         */
        void checkLoginCallback(String loginAccount, boolean exists, int errCode);

        void onLoginSuccess();

        void onBindAccountFailed(String errMsg, int errCode);
    }

    interface IWeChatBind2Action extends IBaseAction {

        void checkLoginName(String loginAccount);

        void bindWeChatAccount(int accountType, String loginAccount);
    }
}
