package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.util.List;

/**
 * 系统/反馈消息
 */
public class SystemFeedBackBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String host;
        private List<ListBean> list;
        private int pull_up;

        public String getHost() {
            return host;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPull_up() {
            return pull_up;
        }

        public static class ListBean {
            private String content;
            private String ctime;
            private String link;
            private String picurl;
            private String title;
            private String top_nav;

            public String getContent() {
                return content;
            }

            public String getCtime() {
                return ctime;
            }

            public String getLink() {
                return link;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }

            public String getTop_nav() {
                return top_nav;
            }
        }
    }
}
