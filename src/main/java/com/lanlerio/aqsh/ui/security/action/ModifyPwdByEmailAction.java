/*
 * Resets a forgotten password through one of two server calls: one backed by an emailed code and
 * one by security question answers. Both requests run on the io scheduler, report on the main
 * thread and are kept by registerSubscription under their own names. They share the same result
 * handling. Success shows a toast and routes to login; failure shows the server message, or the
 * email check tip for the status when no message came back.
 */
package com.lanlerio.aqsh.ui.security.action;

import android.content.Intent;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.security.error.ShowEmailCheckTips;
import com.lanlerio.aqsh.ui.security.view.IModifyPwdByEmailConstruct;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.EmailQuestionResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPwdByEmailAction extends BaseAction<IModifyPwdByEmailConstruct.IModifyPwdByEmailView> implements IModifyPwdByEmailConstruct.IModifyPwdByEmailAction {

    public static final String ACTION_RESET_PASSWORD = "ACTION_RESET_PASSWORD";
    public ModifyPwdByEmailAction(IModifyPwdByEmailConstruct.IModifyPwdByEmailView view) {
        super(view);
    }

    @Override
    public void modifyPwdByEmail(String verifyCode, String email, String newPwd) {
        // The SDK takes the arguments in a different order from this method: email, then
        // verifyCode, then newPwd.
        registerSubscription("modifyPwdByEmail", SecuritySDK.upPasswordByEmail(email, verifyCode, newPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmailQuestionResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(EmailQuestionResponse emailQuestionResponse) {
                        super.onNext(emailQuestionResponse);
                        if (emailQuestionResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showShortToast(R.string.modify_success);
                            // The login screen is resolved through the activity router from a
                            // route string, not from a class reference.
                            Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://login");
                            // CLEAR_TOP removes the screens above an existing login activity, and
                            // SINGLE_TOP reuses that activity instead of creating another.
                            // Together they keep the reset screens from staying behind login on
                            // the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mView.getContext().startActivity(intent);
                        } else {
                            if (TextUtils.isEmpty(emailQuestionResponse.message)) {
                                ShowEmailCheckTips.show(mView.getContext(), emailQuestionResponse.status);
                            } else {
                                mView.showShortMessage(emailQuestionResponse.message);
                            }
                        }
                    }
                }));
    }

    @Override
    public void modifyPwdBySecurity(String account, String finalAnswer, String answer2, String answer3, String question1, String question2, String question3, String newPwd) {
        // This subscription is registered as "upPasswordBySecQuestion", not under the method name.
        // The answers and questions go to the SDK in the order received, followed by newPwd.
        registerSubscription("upPasswordBySecQuestion", SecuritySDK.upPasswordBySecQuestion(account, finalAnswer,answer2,answer3, question1, question2, question3, newPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmailQuestionResponse>() {
                    @Override
                    public void onNext(EmailQuestionResponse questionResponse) {
                        super.onNext(questionResponse);
                        if (questionResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.showShortToast(R.string.modify_success);
                            Intent intent = Routers.resolve(mView.getContext(), "SecurityGuard://login");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mView.getContext().startActivity(intent);
                        } else {
                            if (TextUtils.isEmpty(questionResponse.message)) {
                                // The question-based path also uses the email check tips, so both
                                // reset routes show the same status messages.
                                ShowEmailCheckTips.show(mView.getContext(), questionResponse.status);
                            } else {
                                mView.showShortMessage(questionResponse.message);
                            }
                        }
                    }
                }));
    }
}
