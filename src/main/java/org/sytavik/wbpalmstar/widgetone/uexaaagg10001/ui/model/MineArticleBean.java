package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

/**
 * 我的文章
 */
public class MineArticleBean {
    private int status;
    private ResultBeanX result;

    public int getStatus() {
        return status;
    }

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
    }
}
