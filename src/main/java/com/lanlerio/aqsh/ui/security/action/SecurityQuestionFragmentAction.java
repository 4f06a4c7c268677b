/*
 * Runs the two email steps of a security-question screen: sending a verification code and checking
 * the code the user typed. Each method builds a SecuritySDK request, runs it on the io scheduler
 * and handles the result on the Android main thread. The subscription is registered with
 * BaseAction under a fixed key. Every response is split on status. Success goes to a view
 * callback; on failure the server message is shown, or a status-based tip when that message is
 * empty.
 */
package com.lanlerio.aqsh.ui.security.action;

import android.text.TextUtils;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.security.error.ShowEmailCheckTips;
import com.lanlerio.aqsh.ui.security.error.ShowEmailTips;
import com.lanlerio.aqsh.ui.security.view.ISecurityQuestionFragmentConstruct;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.EmailQuestionResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecurityQuestionFragmentAction extends BaseAction<ISecurityQuestionFragmentConstruct.ISecurityQuestionFragmentView> implements ISecurityQuestionFragmentConstruct.ISecurityQuestionFragmentsAction {

	public SecurityQuestionFragmentAction(ISecurityQuestionFragmentConstruct.ISecurityQuestionFragmentView view) {
		super(view);
	}

	@Override
	public void checkVcodeByEmail(final int teenageruid, String email, String loginname, String code) {
		// No loading message is shown or closed in this method; the result only drives a toast and
		// the callbacks below.
		registerSubscription("checkVcodeByEmail",
				SecuritySDK.checkVcodeByEmail(teenageruid, email, loginname, code)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<EmailQuestionResponse>() {
					@Override
					public void onNext(EmailQuestionResponse emailQuestionResponse) {
						super.onNext(emailQuestionResponse);

						// On success the confirmation toast is shown before the response is handed
						// to valateResultSingle.
						if(emailQuestionResponse.status == ResponseConfig.STATUS_SUCCESS) {
							mView.showShortMessage(R.string.security_mb_email_success);
							mView.valateResultSingle(emailQuestionResponse);
						} else {
							// TextUtils.isEmpty is true for both null and "", so a missing message
							// falls back to the check-specific tip chosen by status code.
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

	@Override
	public void sendVcode(final int teenageruid, int mode, String email, String loginname, final String DownloadId) {
		registerSubscription("sendVcode", SecuritySDK.sendVcodeByEmail(teenageruid, mode, email, loginname, DownloadId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<EmailQuestionResponse>() {
					@Override
					public void onNext(EmailQuestionResponse emailQuestionResponse) {
						super.onNext(emailQuestionResponse);

						//关闭显示
						mView.closeLoadingMsg();

						// The loading message is closed before this branch, so it goes away on
						// success and failure alike.
						if (emailQuestionResponse.status == ResponseConfig.STATUS_SUCCESS) {
							mView.sendVCodeSuccess(emailQuestionResponse);
						} else {

							// A failed send uses ShowEmailTips, while a failed check uses
							// ShowEmailCheckTips, so the fallback tips differ between the two
							// steps.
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
}
