package com.lanlerio.im;

import android.app.Activity;

import com.lanlerio.util.LogUtils;

/**
 * Installed by the call screens: logs a crash, closes the call screen and hands the crash on to
 * the handler that was in place before.
 */
public class UnhandledExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previous;

    public UnhandledExceptionHandler(Activity activity) {
        this.activity = activity;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        LogUtils.log("视频通话异常", thread.getName(), e);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
