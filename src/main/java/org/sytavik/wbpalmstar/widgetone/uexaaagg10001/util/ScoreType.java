/*
 * Shared string constants, implicitly public static final as interface fields; each value is its
 * constant's name in lower case.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

/**
 * 积分类型
 */

public interface ScoreType {
    String CXUSER = "cxuser";
    String CXJF = "cxjf";
    String CXRC = "cxrc";
    String CXXS = "cxxs";
    String CXQD = "cxqd";
    String CXJFS = "cxjfs";
    String RC = "rc";
    String XS = "xs";
    String QD = "qd";
    String LQXS = "lqxs";
    String LQRC = "lqrc";
    String PHBLS = "phbls";
    String CXLSJF = "cxlsjf";

}
