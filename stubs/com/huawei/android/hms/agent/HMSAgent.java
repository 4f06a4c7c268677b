// Stands in for Huawei HMS Push 2.x + HMSAgent (com.huawei.*): set-up succeeds, no HMS here to connect to or to give a token.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public class HMSAgent {
    /** The result code when HMS is not on the device. */
    public static final int HMS_NOT_AVAILABLE = -1000;

    public static void init(Application application) {
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(HMS_NOT_AVAILABLE);
    }

    public static class Push {
        public static void getToken(GetTokenHandler handler) {
            handler.onResult(HMS_NOT_AVAILABLE);
        }
    }
}
