package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.mallBean.ArticleDetailsBean;

/**
 * 文章发表评论返回
 */
public class AddCommentBean {
    private int status;
    private ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment result;

    public int getStatus() {
        return status;
    }

    public ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment getResult() {
        return result;
    }
}
