package com.soubao.tpshop.utils;

import java.util.List;

/**
 * Small helpers of the mall pages' request signing.
 */
public class SPCommonUtils {

    /**
     * Now, in seconds since the epoch (the mall's timestamps).
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String listToString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
