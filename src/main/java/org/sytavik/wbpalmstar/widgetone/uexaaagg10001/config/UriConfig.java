/*
 * Shared string constants: three upper-case action names, an upgrade key, six numbered parameter
 * keys and an authority value, all implicitly public static final.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config;

public interface UriConfig {
    String SIGNUP = "SIGNUP";

    String BIND_DEVICE = "BIND_DEVICE";

    String QUERY_PHONE = "QUERY_PHONE";

    String ACT_UPGRADE = "actUpgrade";

    String PARAM = "param";

    String PARAM2 = "param2";

    String PARAM3 = "param3";

    String PARAM4 = "param4";
    String PARAM5 = "param5";
    String PARAM6 = "param6";

    String AUTHORITY = "SGTC";

}
