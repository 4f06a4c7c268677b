package com.lanlerio.util;

/**
 * Parses text into numbers and flags; text that does not parse gives the default.
 */
public class ConvertUtils {

    public static int parseInteger(String value) {
        return parseInteger(value, 0);
    }

    public static int parseInteger(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseInt(String value) {
        return parseInteger(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        return parseInteger(value, defaultValue);
    }

    public static long parseLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static byte parseByte(String value) {
        try {
            return Byte.parseByte(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String v = value.trim();
        if ("1".equals(v) || "true".equalsIgnoreCase(v)) {
            return true;
        }
        if ("0".equals(v) || "false".equalsIgnoreCase(v)) {
            return false;
        }
        return defaultValue;
    }
}
