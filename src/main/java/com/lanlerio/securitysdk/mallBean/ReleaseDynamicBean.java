package com.lanlerio.securitysdk.mallBean;

/**
 * 发布动态返回
 */
public class ReleaseDynamicBean {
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
        private String tag_id;

        public String getTag_id() {
            return tag_id;
        }
    }
}
