package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.util.List;

/**
 * 粉丝/关注列表
 */
public class FansConcerBean {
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
            private int concern_user_id;
            private String descr;
            private int fans_user_id;
            private String guardian;
            private String head_pic;

            public int getConcern_user_id() {
                return concern_user_id;
            }

            public String getDescr() {
                return descr;
            }

            public int getFans_user_id() {
                return fans_user_id;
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
