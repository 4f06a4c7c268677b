/*
 * Sends an email verification code and then validates the code the user enters. Both methods wrap
 * a SecuritySDK call that runs on the io scheduler and is observed on the main thread, and both
 * register it with BaseAction. A success status calls the matching view callback. Otherwise the
 * server message is shown, or a status-based tip from ShowEmailTips or ShowEmailCheckTips when
 * that message is empty.
 */
package com.lanlerio.aqsh.ui.security.action;

import android.text.TextUtils;

import com.lanlerio.aqsh.ui.security.error.ShowEmailCheckTips;
import com.lanlerio.aqsh.ui.security.error.ShowEmailTips;
import com.lanlerio.aqsh.ui.security.view.IValidateByEmailConstruct;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.EmailQuestionResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ValidateByEmailAction extends BaseAction<IValidateByEmailConstruct.IValidateByEmailView> implements IValidateByEmailConstruct.IValidateByEmailAction {

	public ValidateByEmailAction(IValidateByEmailConstruct.IValidateByEmailView view) {
		super(view);
	}

	@Override
	public void sendVcodeEmail(final int teenageruid, int mode, String email, String loginname, final String DownloadId) {
		// The subscription key is "sendVcode" even though the method is sendVcodeEmail.
		registerSubscription("sendVcode", SecuritySDK.sendVcodeByEmail(teenageruid, mode, email, loginname, DownloadId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<EmailQuestionResponse>() {
					@Override
					public void onNext(EmailQuestionResponse emailQuestionResponse) {
						super.onNext(emailQuestionResponse);

						//关闭显示
						mView.closeLoadingMsg();

						// Only an exact match with ResponseConfig.STATUS_SUCCESS counts as
						// success; any other status takes the error branch.
						if (emailQuestionResponse.status == ResponseConfig.STATUS_SUCCESS) {
							mView.sendVCodeSuccess(emailQuestionResponse);
						} else {

							if (TextUtils.isEmpty(emailQuestionResponse.message)) {
								ShowEmailTips.show(mView.getContext(), emailQuestionResponse.status);
							} else {
								mView.showShortMessage(emailQuestionResponse.message);
							}
						}
					}
				})
		);
	}

	@Override
	public void validateVcodeByEmail(final int teenageruid, final String email, final String loginname, String DownloadId) {
		// DownloadId is passed as the fourth argument of checkVcodeByEmail, the position the other
		// actions fill with the typed code. No loading message is shown or closed in this method.
		registerSubscription("validateVcodeByEmail",
				SecuritySDK.checkVcodeByEmail(teenageruid, email, loginname, DownloadId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<EmailQuestionResponse>() {
					@Override
					public void onNext(EmailQuestionResponse emailQuestionResponse) {
						super.onNext(emailQuestionResponse);
						if(emailQuestionResponse.status == ResponseConfig.STATUS_SUCCESS) {
							mView.validateSuccess(emailQuestionResponse,email,loginname);
						} else {
							// An empty or null message falls back to the check tip for this
							// status, as in the other check calls.
							if(TextUtils.isEmpty(emailQuestionResponse.message)) {
								ShowEmailCheckTips.show(mView.getContext(), emailQuestionResponse.status);
							} else {
								mView.showShortMessage(emailQuestionResponse.message);
							}
						}
					}
				})
		);
	}
}
