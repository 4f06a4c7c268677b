package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.util.List;

/**
 * 举报类型
 */
public class ReportConfigBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ConfigBean> config;

        public List<ConfigBean> getConfig() {
            return config;
        }

        public static class ConfigBean {
            private int is_input;
            private int is_select;
            private String key;
            private String value;

            public int getIs_input() {
                return is_input;
            }

            public int getIs_select() {
                return is_select;
            }

            public void setIs_select(int is_select) {
                this.is_select = is_select;
            }

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
