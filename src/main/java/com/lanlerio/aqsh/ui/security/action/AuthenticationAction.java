/*
 * Drives the forgot-password identity check: it loads the security questions set on an account,
 * then submits the user's answers and reports each outcome to the view. Each request is an SDK
 * observable run on the io scheduler, delivered on the Android main thread and registered by name
 * through registerSubscription from BaseAction. A failure with no server message is shown through
 * a tip helper keyed by status; otherwise the server message is shown as is. A separate RxBus
 * listener passes the isMBEmail flag of code-100 change events to the view.
 */
package com.lanlerio.aqsh.ui.security.action;

import android.text.TextUtils;

import com.lanlerio.aqsh.ui.security.error.ShowSecurityQuestionsTips;
import com.lanlerio.aqsh.ui.security.error.ShowSecurityTips;
import com.lanlerio.aqsh.ui.security.view.IAuthenticationContact;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.EmailQuestionResponse;
import com.lanlerio.securitysdk.response.SecurityQuestionResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.MBQuestionOrEmailSetEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AuthenticationAction extends BaseAction<IAuthenticationContact.IAuthenticationView> implements IAuthenticationContact.IAuthenticationAction {

    public AuthenticationAction(IAuthenticationContact.IAuthenticationView view) {
        super(view);
    }

    @Override
    public void registerMBChangeListener() {
        // Only events with code 100 pass this filter; other codes of the same event type are
        // dropped here, while the security centre listener also accepts 101.
        registerSubscription("registerMBChangeListener", RxBus.getInstance().toObserverable(MBQuestionOrEmailSetEvent.class)
                .filter(new Func1<MBQuestionOrEmailSetEvent, Boolean>() {
                    @Override
                    public Boolean call(MBQuestionOrEmailSetEvent mbQuestionOrEmailSetEvent) {
                        return mbQuestionOrEmailSetEvent.code == 100;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MBQuestionOrEmailSetEvent>() {
                    @Override
                    public void onNext(MBQuestionOrEmailSetEvent mbQuestionOrEmailSetEvent) {
                        LogUtils.d("LiXian 密保问题、邮箱改变，重新加载");
                        // This runs on the main thread because of observeOn, so the view can
                        // update its widgets directly.
                        mView.mBChangeResult(mbQuestionOrEmailSetEvent.isMBEmail);
                    }
                }));
    }

    /**
     * 忘记密码查询密保
     *
     * @param account 账号
     */
    @Override
    public void findSecQuestionInfo(String account) {
        mView.showLoadingMsg();
        // The request pairs the typed account with the uniqueid of the current user, taken from
        // the app object.
        registerSubscription("findSecQuestionInfo", SecuritySDK.findSecQuestionInfo(account, mView.getApp().getUser_2().uniqueid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SecurityQuestionResponse>() {
                    @Override
                    public void onNext(SecurityQuestionResponse securityQuestionResponse) {
                        super.onNext(securityQuestionResponse);
                        // On success the view receives the whole response to show the questions.
                        // Any other status ends the screen with finish after the tip or message is
                        // shown.
                        if (securityQuestionResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showSecurityQuestions(securityQuestionResponse);
                        } else {
                            // A null or empty message falls back to the stock tip for the status
                            // code.
                            if (TextUtils.isEmpty(securityQuestionResponse.message)) {
                                ShowSecurityTips.show(mView.getContext(), securityQuestionResponse.status);
                            } else {
                                mView.showShortMessage(securityQuestionResponse.message);
                            }
                            mView.finish();
                        }
                    }
                }));
    }

    /**
     * 校验安全问题答案
     *
     * @param account   账号
     * @param answer1   安全答案1
     * @param answer2   安全答案2
     * @param answer3   安全答案3
     * @param question1 安全问题1
     * @param question2 安全问题2
     * @param question3 安全问题3
     */
    @Override
    public void checkSecQuestionInfo(String account, String answer1, String answer2, String answer3, String question1, String question2, String question3) {
        // The screens pass question/answer pairs in order, and the SDK call takes them in the same
        // order.
        registerSubscription("checkSecQuestionInfo", SecuritySDK.checkSecQuestionInfo(account, mView.getApp().getUser_2().uniqueid, answer1, answer2, answer3, question1, question2, question3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmailQuestionResponse>() {
                    @Override
                    public void onNext(EmailQuestionResponse questionResponse) {
                        super.onNext(questionResponse);
                        // Only a successful status reaches validateResult. Failures show a tip but
                        // leave the screen open, so the answers can be submitted again.
                        if (questionResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.validateResult(questionResponse);
                        } else {
                            if (TextUtils.isEmpty(questionResponse.message)) {
                                // Status 5 is the only case that passes the response count into
                                // the tip; every other status passes an empty string.
                                if (questionResponse.status == 5) {
                                    ShowSecurityQuestionsTips.show(mView.getContext(), questionResponse.status, questionResponse.count);
                                } else {
                                    ShowSecurityQuestionsTips.show(mView.getContext(), questionResponse.status, "");
                                }
                            } else {
                                mView.showShortMessage(questionResponse.message);
                            }
                        }
                    }
                }));
    }

}
