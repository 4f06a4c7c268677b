/*
 * Pairs the welcome screen's action contract with its view callbacks. Actions cover account and
 * WeChat login, notice checks, and two advertisement loads, one of which takes language, version
 * name and coordinates. A further action stops the ad loading. Callbacks report login outcome, a
 * ban with reason and expiry, version update data, notice content and both advertisement lists.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.Advertise2;
import com.lanlerio.model.entity.AdvertisementNew;
import com.lanlerio.securitysdk.response.WxUserInfoResponse;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

/**
 * The outer interface itself extends IBaseActivity, unlike the other construct holders shown, so
 * implementing it also brings in that contract.
 */
public interface IWelcomeConstruct extends IBaseActivity {

    interface IWelcomeView extends IBaseActivity {
        void onAccountLoginSuccess(boolean goNextPage);

        void onAccountLoginFailed();

        void onWxUserInfoLoaded(WxUserInfoResponse wxUserInfo);

        void onWeChatLogined(boolean exists);

        /**
         * forceUpdate is passed as an int, not a boolean.
         */
        void onVersionUpdate(String versionDesc, String downloadUrl, int forceUpdate);

        void onLoadNoticeInfo(String content);

        void onLoginBanned(String reason, String expireDate);

        void onAdvertise2Loaded(List<Advertise2> advertise2List);

        void onAdvertisementLoaded(List<AdvertisementNew> adList);
    }

    interface IWelcomeAction extends IBaseAction {
        void checkFindNoticeInfo();

        void accountLoginAction(String userName, String password);

        void wechatLoginAction(String code, String appId, String appSecret, String grantType);

        void loadAdvertisement();

        void findAdvertisement(String language, String versionName, double lat, double lng);

        void stopLoadAdvertisementAction();
    }
}
