/*
 * Pairs an action contract that loads user info from a code, app id, app secret and grant type
 * with a single view callback.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IWeChatLoginConstruct {

    interface IWeChatLoginView extends IBaseActivity {

        /**
         * Gets a success flag only; the loaded data itself is not passed through this call.
         */
        void onLoadWxUserInfo(boolean success);

    }

    interface IWeChatLoginAction extends IBaseAction {

        void loadWxUserInfo(String code, String appId, String appSecret, String grantType);

    }
}
