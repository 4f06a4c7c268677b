package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

/**
 * 网页分享内容
 */
public class HtmlShareBean {
    private String img_url;
    private String link;
    private String remark;
    private String title;

    public String getImg_url() {
        return img_url;
    }

    public String getLink() {
        return link;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }
}
