package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.crash;

import android.os.Looper;

/**
 * Hands exceptions that no one caught on other threads to the app's handler instead of letting
 * them end the process; uninstall puts the previous handler back.
 */
public final class Cockroach {
    private static Thread.UncaughtExceptionHandler sPrevious;
    private static boolean sInstalled;

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private Cockroach() {
    }

    public static synchronized void install(final ExceptionHandler handler) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        sPrevious = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (t == Looper.getMainLooper().getThread() && sPrevious != null) {
                    sPrevious.uncaughtException(t, e);
                    return;
                }
                if (handler != null) {
                    handler.handlerException(t, e);
                }
            }
        });
    }

    public static synchronized void uninstall() {
        if (!sInstalled) {
            return;
        }
        sInstalled = false;
        Thread.setDefaultUncaughtExceptionHandler(sPrevious);
    }
}
