// Stands in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): the SDK's log switches (it writes no log here).
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class Logger {
    public static void disablePushFileLog(Context context) {
    }
}
