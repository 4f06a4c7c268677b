/*
 * Pairs an action contract with a view contract. The action sends check codes to a phone number or
 * for a user name, and binds an account using a code, login method, name and password. The view
 * receives the created password, the login response, the image code response and a send
 * confirmation.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IWeChatBind3Construct {

    interface IWeChatBind3View extends IBaseActivity {

        void toBindDeviceTip();

        /**
         * Receives the password as a plain string.
         */
        void createPwdSuccess(String password);

        void onLoginCallback(UserLoginResponse response);

        void onImgVCodeCallback(CreateImgCheckCodeInfoResponse response);

        void sendVCodeSuccessCallback();

    }

    interface IWeChatBind3Action extends IBaseAction {

        void bindWeChatAccount(String vCode, int loginMethod, String loginName, String password);

        void sendVCode(String phoneNumber);

        void sendImgVCode(String userName);

    }
}
