package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.util.List;

/**
 * 多文件上传返回
 */
public class UploadMoreFileBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<SuccessFileBean> error_file;
        private List<SuccessFileBean> success_file;

        public List<SuccessFileBean> getError_file() {
            return error_file;
        }

        public List<SuccessFileBean> getSuccess_file() {
            return success_file;
        }

        public static class SuccessFileBean {
            private String source;

            public String getSource() {
                return source;
            }
        }
    }
}
