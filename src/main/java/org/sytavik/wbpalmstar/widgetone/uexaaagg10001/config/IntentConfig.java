/*
 * Key strings whose value equals their own name, shared so that code setting and reading a value
 * spells the key the same way.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config;

public interface IntentConfig {

    String PARAM = "PARAM";
    String PARAM2 = "PARAM2";
    String PARAM3 = "PARAM3";
    String PARAM4 = "PARAM4";
    String PARAM5 = "PARAM5";
    String ID = "ID";
    String CHECK_NOTICE_INFO = "CHECK_NOTICE_INFO"; // 是否从通知栏点击进入
    String CHECK_AUTO_LOGIN = "CHECK_AUTO_LOGIN"; // 保持登陆
    String ARTICLE_IS_DEL = "ARTICLE_IS_DEL";

}
