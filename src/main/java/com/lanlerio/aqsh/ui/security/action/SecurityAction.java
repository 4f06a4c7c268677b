/*
 * Saves the three security questions and answers chosen by the signed-in user, sending them with
 * that user's loginname and uniqueid. The SDK request runs on the io scheduler, and its result
 * reaches the view on the main thread. Success shows a confirmation and passes the response to the
 * view. Failure shows the server message, or the email tip for the status when no message came
 * back.
 */
package com.lanlerio.aqsh.ui.security.action;

import android.text.TextUtils;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.security.error.ShowEmailTips;
import com.lanlerio.aqsh.ui.security.view.ISecurityConstruct;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecurityAction extends BaseAction<ISecurityConstruct.ISecurityView> implements ISecurityConstruct.ISecurityAction {

    public SecurityAction(ISecurityConstruct.ISecurityView view) {
        super(view);
    }



    /**
     * 设置密保
     * @param question1 问题1
     * @param answer1 答案1
     * @param question2 问题2
     * @param answer2 答案2
     * @param question3 问题3
     * @param answer3 答案3
     */
    @Override
    public void upSecQuestionInfo(String question1, String answer1, String question2, String answer2, String question3, String answer3) {
        // Each question goes just before its answer, in the same interleaved order as this
        // method's parameters.
        registerSubscription("upSecQuestionInfo",SecuritySDK.upSecQuestionInfo(mView.getApp().getUser_2().loginname, mView.getApp().getUser_2().uniqueid,
                question1, answer1, question2, answer2, question3, answer3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SecurityCenterInfoResponse>() {
                    @Override
                    public void onNext(SecurityCenterInfoResponse securityCenterInfoResponse) {
                        super.onNext(securityCenterInfoResponse);
                        if (securityCenterInfoResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            // The confirmation is shown before the view handles the response, so
                            // it appears whatever the view does next.
                            mView.showShortMessage(R.string.security_mb_question_success);
                            mView.valateResultSingle(securityCenterInfoResponse);
                        } else {
                            if (TextUtils.isEmpty(securityCenterInfoResponse.message)) {
                                // Failures change nothing on screen beyond the tip, so the user
                                // can edit the entries and submit again.
                                ShowEmailTips.show(mView.getContext(), securityCenterInfoResponse.status);
                            } else {
                                mView.showShortMessage(securityCenterInfoResponse.message);
                            }
                        }
                    }
                }));
    }

}
