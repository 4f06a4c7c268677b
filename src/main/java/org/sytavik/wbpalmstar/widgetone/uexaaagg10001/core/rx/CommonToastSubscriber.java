/*
 * Subscriber for BaseResponse results. It maps errors to the same view reactions as
 * BaseNetWorkSubscriber and maps each reply's status to a toast. Both callbacks do nothing when
 * the view is null, so a null view silently drops results. Statuses 3, 0 and
 * ResponseConfig.STATUS_SUCCESS show nothing; -1 to -4 and 2 get their own text.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import android.app.Activity;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.exception.UnLoginThrowable;
import com.lanlerio.securitysdk.exception.ValidateException;
import com.lanlerio.securitysdk.response.BaseResponse;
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

public class CommonToastSubscriber<T extends BaseResponse> extends Subscriber<T> {

    private IBaseView mView;

    public CommonToastSubscriber(IBaseView baseView) {
        this.mView = baseView;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtils.log("CommonToastSubscriber", "onError", e);
        if (mView != null) {
            // Errors are checked in a fixed order and the first match wins. Unmatched errors, such
            // as NoNetWorkThrowable, fall through to onNoNetConnected.
            if (e instanceof LoginTimeOutThrowable) {// 登录失效
                mView.showShortMessage(R.string.login_time_out);
                mView.getApp().onLoginTimeOutException((LoginTimeOutThrowable) e);
            } else if (e instanceof DeviceOutLineThrowable) {
                mView.onDeviceNotOnLineException((DeviceOutLineThrowable) e);
            } else if (e instanceof SendCommandFailedException) {
                mView.onSendCmdException((SendCommandFailedException) e);
            } else if (e instanceof ValidateException) {
                mView.showShortMessage(String.format(Locale.getDefault(),
                        mView.getContext().getString(R.string.format_valid_str), ((ValidateException) e).valid));
            } else if (e instanceof UnLoginThrowable) {
                // The re-login dialog opens on the top activity of the shared stack. peek keeps
                // that activity there, and an empty stack is only logged.
                Stack<Activity> queue = BaseActivityLifecycleCallbacks.getActivitiesQueue();
                if (!queue.isEmpty()) {
                    UnLoginUtils.openDialogUnLogin(queue.peek(), queue.peek());
                } else {
                    LogUtils.i("---------------暂无页面----------------");
                }
            } else if (e instanceof SgThrowable) {
                // error is null when the SgThrowable came from the status or no-argument
                // constructor.
                mView.showShortMessage(((SgThrowable) e).error);
            } else {
                mView.onNoNetConnected();
            }
        }
    }

    @Override
    public void onNext(T t) {

        if (mView != null) {
            // t must be non-null here, because its status is read right after the view check.
            LogUtils.i("status=" + t.status);
            // Examples: status -2 shows normal_error2, and status 2 shows normal_error5. Status 5
            // falls to normal_error1 unless it equals ResponseConfig.STATUS_SUCCESS.
            if (t.status == -1) {
                mView.showShortToast(R.string.normal_error1);
            } else if (t.status == -2) {
                mView.showShortToast(R.string.normal_error2);
            } else if (t.status == -3) {
                mView.showShortToast(R.string.normal_error3);
            } else if (t.status == -4) {
                mView.showShortToast(R.string.normal_error4);
            } else if (t.status == 3) {
                // no message for this status
            } else if (t.status == 2) {
                mView.showShortToast(R.string.normal_error5);
            } else if (t.status == ResponseConfig.STATUS_SUCCESS || t.status == 0) {
                // success, no message
            } else {
                // Any status not listed above, positive or negative, reuses the -1 text.
                mView.showShortToast(R.string.normal_error1);
            }
        }
    }
}
