// Stands in for the RongCloud RTC SDK (cn.rongcloud.rtc): the engine's session settings.
package cn.rongcloud.rtc.engine.context;

public class RongRTCContext {
    public static class ConfigParameter {
        public static boolean isObserver;
        public static String connectionMode;
        public static String userID;
    }
}
