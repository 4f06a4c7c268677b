// Stands in for Huawei HMSAgent (com.huawei.*): the result of asking for a push token, 0 = asked.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
