/*
 * RxJava subscriber that turns pipeline errors into reactions on the given view and ignores values
 * and completion. Errors are tested by type in a fixed order, and the first match wins. Anything
 * unmatched, including NoNetWorkThrowable, is reported as no connection. onNext is empty, so a
 * subclass must override it to use results.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import android.app.Activity;

import com.lanlerio.securitysdk.exception.UnLoginThrowable;
import com.lanlerio.securitysdk.exception.ValidateException;
import com.lanlerio.util.LogUtils;

import java.util.Locale;
import java.util.Stack;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivityLifecycleCallbacks;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.DeviceOutLineThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SendCommandFailedException;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UnLoginUtils;

import rx.Subscriber;

public class BaseNetWorkSubscriber<T> extends Subscriber<T> {

	/**
	 * Must be non-null, because onError calls it without a check.
	 */
	private IBaseView mView;

	public BaseNetWorkSubscriber(IBaseView baseView) {
		this.mView = baseView;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		// Logging happens before dispatch, so every error is recorded whichever branch handles it.
		LogUtils.log("BaseNetWorkSubscriber", "onError", e);
		if (e instanceof LoginTimeOutThrowable) {// 登录失效
			mView.showShortMessage(R.string.login_time_out);
			mView.getApp().onLoginTimeOutException((LoginTimeOutThrowable) e);
		} else if (e instanceof DeviceOutLineThrowable) {
			mView.onDeviceNotOnLineException((DeviceOutLineThrowable) e);
		} else if (e instanceof SendCommandFailedException) {
			mView.onSendCmdException((SendCommandFailedException) e);
		} else if (e instanceof ValidateException) {
			mView.showShortMessage(String.format(Locale.getDefault(), mView.getContext().getString(R.string.format_valid_str), ((ValidateException) e).valid));
		} else if (e instanceof UnLoginThrowable) {
			// The re-login dialog opens on the activity at the top of the shared stack. peek does
			// not remove that activity, and an empty stack is only logged.
			Stack<Activity> queue = BaseActivityLifecycleCallbacks.getActivitiesQueue();
			if (!queue.isEmpty()) {
				UnLoginUtils.openDialogUnLogin(queue.peek(), queue.peek());
			} else {
				LogUtils.i("---------------暂无页面----------------");
			}
		}else if (e instanceof SgThrowable){
			// error is null when the SgThrowable was built from a status or with no argument.
			mView.showShortMessage(((SgThrowable) e).error);
		}else {
			mView.onNoNetConnected();
		}
	}

	@Override
	public void onNext(T t) {

	}
}
