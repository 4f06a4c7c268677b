package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.util.List;

/**
 * 粉丝消息
 */
public class FanListBean {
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
            private int concern_id;
            private String ctime;
            private int follow_user_id;
            private String guardian;
            private String head_pic;

            public int getConcern_id() {
                return concern_id;
            }

            public void setConcern_id(int concern_id) {
                this.concern_id = concern_id;
            }

            public String getCtime() {
                return ctime;
            }

            public int getFollow_user_id() {
                return follow_user_id;
            }

            public String getGuardian() {
                return guardian;
            }

            public String getHead_pic() {
                return head_pic;
            }
        }
    }
}
