package com.lanlerio.util;

import android.os.Build;

/**
 * Tells the phone maker's system apart, to pick its push service.
 */
public class OSHelperUtils {

    public static boolean isHuaWeiEMUI() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaoMiMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
