/*
 * Groups two sign-up contracts: an action side that takes phone numbers, user names, passwords and
 * codes to request work, and a view side whose callbacks receive the results.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface ISignUpConstruct {

    interface ISignUpView extends IBaseActivity {

        void sendVCodeSuccessCallback();

        void onSignUpSuccess(String account, String password);

        /**
         * Receives the same user name and password that were tried, together with a numeric error
         * code and its description.
         */
        void onSignUpFailed(String userName, String password, int errorCode, String errorDesc);

        void onImgVCodeCallback(CreateImgCheckCodeInfoResponse createImgCheckCodeInfoResponse);
    }

    interface ISignUpAction extends IBaseAction {

        void sendVCode(String phoneNumber);

        void sendImgVCode(String userName);

        void signUp(String userName, String password, String vCode, String extra);
    }
}
