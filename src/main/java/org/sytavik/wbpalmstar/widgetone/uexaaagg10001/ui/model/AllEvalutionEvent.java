/*
 * Carries one change to a comment list: an int code, a position and the affected PComment list. A
 * new event has code 0, which matches neither constant until setCode is called or the public field
 * is assigned.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.mallBean.ArticleDetailsBean;

import java.io.Serializable;
import java.util.List;

public class AllEvalutionEvent implements Serializable {
    /**
     * The two code values this class defines; code is public, so it can be set directly as well as
     * through setCode.
     */
    public static final int CODE_ADD_EVALUTION = 100;
    public static final int CODE_DETELE_EVALUTION = 101;
    private List<ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment> listBeans;
    public int code;
    private int position;

    public int getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment> listBeans) {
        this.listBeans = listBeans;
    }
}
