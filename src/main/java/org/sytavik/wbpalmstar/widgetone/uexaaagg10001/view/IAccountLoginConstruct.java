/*
 * Pairs a login view with a login action: the action takes account, password and an auto-login
 * flag, and the view receives the loaded User and a call to switch to the main screen.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.User;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IAccountLoginConstruct {

    interface IAccountLoginView extends IBaseActivity {
        void toMainActivity(boolean sync);

        void onLoadUserInfo(User user);
    }


    interface IAccountLoginAction extends IBaseAction {

        void loginAction(String account, String pwd,boolean autoLogin);

        /**
         * Takes the user as a String, while the view is handed a User.
         */
        void loadUserInfo(String user);
    }
}
