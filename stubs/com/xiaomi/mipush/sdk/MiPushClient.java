// Stands in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): no push service here, registration hands back no id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
