package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.util.List;

/**
 * 搜索首页
 */
public class SearchIndexBean {

    public static class ResultBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
