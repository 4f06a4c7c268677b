/*
 * Builds Uris in the SGTC_Setracker scheme in one of two ways. createUri is a single static call
 * taking a host, a path and a parameter map. The step-by-step way goes through builder, addPath,
 * addQueryParameter and build. Each builder instance keeps its own parameter map, and build reads
 * that map without clearing it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UriUtils {
    public static final String LOGIN = "LOGIN";
    public static final String REGISTER = "REGISTER";
    public static final String FORGOT_PWD = "FORGOT_PWD";
    public static final String PARAM = "PARAM";

    public static final String ADD_DEVICE = "ADD_DEVICE";
    public static final String PARAM_DEVICE_TYPE = "PARAM_DEVICE_TYPE";

    public static final String MAP_OLD_DEVICE_PHONE = "MAP_OLD_DEVICE_PHONE";
    public static final String MAP_OLD_POSITIONS = "POSITIONS";

    public static final String SELECT_MAP_TAB = "SELECT_MAP_TAB";
    public static final String SELECT_HEALTH_TAB = "SELECT_HEALTH_TAB";
    public static final String MAP_OLD="MAP_OLD";
    /**
     * Keyed by parameter name, so adding the same key twice keeps only the last value. Because it
     * is a HashMap, query parameters may come out in any order.
     */
    private final Map<String, Object> PARAMS = new HashMap<>();
    private String path;

    public UriUtils() {
    }

    public static Uri createUri(String host, String path, Map<String, Object> params) {

        // The host becomes the authority and the path a single appended segment. A null params map
        // gives a Uri with no query.
        Uri.Builder builder = new Uri.Builder().scheme("SGTC_Setracker").authority(host).appendPath(path);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // A null value is handed to appendQueryParameter as null rather than being
                // skipped.
                builder.appendQueryParameter(entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : null);
            }
        }
        return builder.build();
    }

    public static UriUtils builder() {
        return new UriUtils();
    }

    /**
     * Replaces any earlier path, so only the last addPath call counts.
     */
    public UriUtils addPath(String path) {
        this.path = path;
        return this;
    }

    public UriUtils addQueryParameter(String key, Object value) {
        PARAMS.put(key, value);
        return this;
    }

    public Uri build() {
        // Unlike createUri, no authority is set here, and the path is whatever addPath last
        // stored.
        Uri.Builder builder = new Uri.Builder().scheme("SGTC_Setracker").appendPath(path);
        if (!PARAMS.isEmpty()) {
            for (Map.Entry<String, Object> entry : PARAMS.entrySet()) {
                // Every value must be non-null here, because toString is called on each one.
                builder.appendQueryParameter(entry.getKey(), entry.getValue().toString());
            }
        }
        return builder.build();
    }

}
