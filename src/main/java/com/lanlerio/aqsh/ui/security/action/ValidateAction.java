/*
 * Presents an email validation step and also listens for changes to the security question or
 * email. registerMBChangeListener subscribes to RxBus and refreshes the view when a matching
 * change event arrives. checkVcodeByEmail and sendVcode call SecuritySDK on the io scheduler and
 * handle the response on the main thread. Success goes to sendSuccess or sendVCodeSuccess.
 * Otherwise the server message is shown, or a status-based tip when that message is empty. All
 * subscriptions are registered with BaseAction under fixed keys.
 */
package com.lanlerio.aqsh.ui.security.action;

import android.text.TextUtils;

import com.lanlerio.aqsh.ui.security.error.ShowEmailCheckTips;
import com.lanlerio.aqsh.ui.security.error.ShowEmailTips;
import com.lanlerio.aqsh.ui.security.view.IValidateContact;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.EmailQuestionResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.MBQuestionOrEmailSetEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ValidateAction extends BaseAction<IValidateContact.IValidateView> implements IValidateContact.IValidateAction {

	public ValidateAction(IValidateContact.IValidateView view) {
		super(view);
	}

	@Override
	public void registerMBChangeListener() {
		// The bus stream stays open, so every later MBQuestionOrEmailSetEvent that passes the
		// filter reaches the view, not just the first one.
		registerSubscription("registerMBChangeListener",
				RxBus.getInstance().toObserverable(MBQuestionOrEmailSetEvent.class)
						.filter(new Func1<MBQuestionOrEmailSetEvent, Boolean>() {
							@Override
							public Boolean call(MBQuestionOrEmailSetEvent event) {
								// Only events whose code is 101 get through. For example, an event
								// with code 102 is dropped and the view is not reloaded.
								return event.code == 101;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new BaseSubscriber<MBQuestionOrEmailSetEvent>() {
							@Override
							public void onNext(MBQuestionOrEmailSetEvent event) {
								LogUtils.d("Dev 密保问题、邮箱改变，重新加载");

								// Only the isMBQuestion flag is forwarded, so the view learns
								// whether the change was to the question or to the email, and
								// nothing else about it.
								mView.mBChangeResult(event.isMBQuestion);
							}
						})
		);
	}

	@Override
	public void checkVcodeByEmail(final int teenageruid, String email, String loginname, String code) {
		// The loading message is shown before the request is built and is closed again in onNext,
		// on both success and failure.
		mView.showLoadingMsg();
		registerSubscription("checkVcodeByEmail",
				SecuritySDK.checkVcodeByEmail(teenageruid, email, loginname, code)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<EmailQuestionResponse>() {
					@Override
					public void onNext(EmailQuestionResponse emailQuestionResponse) {
						super.onNext(emailQuestionResponse);
						mView.closeLoadingMsg();
						if(emailQuestionResponse.status == ResponseConfig.STATUS_SUCCESS) {
							mView.sendSuccess(emailQuestionResponse);
						} else {
							// A null or empty server message selects the check-specific tip for
							// this status code, not the send tip used in sendVcode.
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

						// On success the whole response goes to sendVCodeSuccess. Failures are
						// reported from the status and message only.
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
}
