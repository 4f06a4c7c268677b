package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui;

/**
 * 关注/取消关注(index/follow)返回, concern_id as the server sends it (a string).
 */
public class ConcernBean {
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
        private String concern_id;

        public String getConcern_id() {
            return concern_id;
        }
    }
}
