// Stands in for the Xiaomi MiPush SDK (com.xiaomi.channel.commonutils.logger): a log sink for the SDK.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
