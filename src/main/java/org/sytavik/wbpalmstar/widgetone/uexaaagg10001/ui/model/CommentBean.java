package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.util.List;

/**
 * 评论消息
 */
public class CommentBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String content_link;
        private String homepage;
        private String host;
        private List<ListBean> list;
        private int pull_up;

        public String getContent_link() {
            return content_link;
        }

        public String getHomepage() {
            return homepage;
        }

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
            private int content_id;
            private String ctime;
            private String detail;
            private String guardian;
            private String head_pic;
            private String show_content;
            private int show_type;
            private int type;
            private int user_id;

            public int getContent_id() {
                return content_id;
            }

            public String getCtime() {
                return ctime;
            }

            public String getDetail() {
                return detail;
            }

            public String getGuardian() {
                return guardian;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getShow_content() {
                return show_content;
            }

            public int getShow_type() {
                return show_type;
            }

            public int getType() {
                return type;
            }

            public int getUser_id() {
                return user_id;
            }
        }
    }
}
