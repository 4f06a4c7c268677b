package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.securitysdk.response.CreateImgCheckCodeInfoResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

/**
 * The outer type extends nothing. Only the nested view and action carry the base contracts.
 */
public interface IForgotPwdConstruct {
    interface IForgotPwdView extends IBaseActivity{
        void onImgVCodeCallback(CreateImgCheckCodeInfoResponse response);
        /**
         * 发送验证码成功回调
         */
        void sendVCodeSuccessCallback();

    }
    /**
     * resetPwd takes six strings in a fixed order: uid, code, vCode, newPwd, confirmPwd, imgId.
     * They all share one type, so a swapped argument still compiles.
     */
    interface IForgotPwdAction extends IBaseAction{
        /**
         * 发送验证码到邮箱
         * @param uid mail
         */
        void sendVCode(String uid);
        /**
         * 获取图片验证码
         * @param uid 邮箱
         */
        void sendImgVCode(String uid);
        /**
         * 重置登录密码
         * @param uid 邮箱
         * @param code 推送的验证码
         * @param newPwd 新的密码
         * @param confirmPwd 确认新的密码
         */
        void resetPwd(String uid, String code, String vCode, String newPwd, String confirmPwd,String imgId);
    }
}
