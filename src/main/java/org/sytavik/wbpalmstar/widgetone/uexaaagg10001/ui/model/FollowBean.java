package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

/**
 * 关注/取消关注返回
 */
public class FollowBean {
    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int concern_id;

        public int getConcern_id() {
            return concern_id;
        }
    }
}
