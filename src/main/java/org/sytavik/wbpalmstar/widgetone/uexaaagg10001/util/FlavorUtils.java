package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

/**
 * Build-flavour checks. This build is the app's own flavour, not the HuFu one.
 */
public class FlavorUtils {

    /**
     * Whether the app with this code is built as the HuFu flavour.
     */
    public static boolean isHuFuFlag(int appCode) {
        return false;
    }
}
