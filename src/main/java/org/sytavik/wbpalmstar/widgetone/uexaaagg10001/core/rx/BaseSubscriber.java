/*
 * Minimal subscriber that logs each value and error. It acts only on UnLoginThrowable, by opening
 * the re-login dialog on the top activity; every other error is logged and dropped.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import android.app.Activity;

import com.lanlerio.securitysdk.exception.UnLoginThrowable;
import com.lanlerio.util.LogUtils;

import java.util.Stack;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivityLifecycleCallbacks;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.UnLoginUtils;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {

    public BaseSubscriber() {
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtils.log(e);
        //处理Token失效异常
        if (e instanceof UnLoginThrowable) {
            Stack<Activity> queue = BaseActivityLifecycleCallbacks.getActivitiesQueue();
            if (!queue.isEmpty()) {
                // peek leaves the activity on the stack. With no activities, the failure is only
                // logged.
                UnLoginUtils.openDialogUnLogin(queue.peek(), queue.peek());
            } else {
                LogUtils.i("---------------暂无页面----------------");
            }
        }
    }

    @Override
    public void onNext(T t) {
        LogUtils.log(t);
    }
}
