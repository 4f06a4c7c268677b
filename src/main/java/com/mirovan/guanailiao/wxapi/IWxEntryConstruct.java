package com.mirovan.guanailiao.wxapi;

import com.lanlerio.securitysdk.response.WxUserInfoResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

/**
 * Contract between WeChat's sign-in callback screen and its action.
 */
public interface IWxEntryConstruct {

    interface IWxEntryView extends IBaseActivity {
        void onWxUserInfoLoaded(WxUserInfoResponse response);

        void onWeChatLogined(boolean success);

        void onWeChatLoginFailed();

        void onLoginBanned(String reason, String url);

        void showUpdateDialog(String message, String url);
    }

    interface IWxEntryAction extends IBaseAction {
        /**
         * Trades the sign-in code for a token, then uploads the WeChat profile and logs in.
         */
        void accessToken(String appId, String secret, String code);
    }
}
