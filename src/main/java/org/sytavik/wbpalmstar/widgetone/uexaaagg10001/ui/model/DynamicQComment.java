package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

/**
 * 动态评论分页
 */
public class DynamicQComment {
    private int status;
    private DynamicDetailsBean.ResultBean.CommentBean result;

    public int getStatus() {
        return status;
    }

    public DynamicDetailsBean.ResultBean.CommentBean getResult() {
        return result;
    }
}
