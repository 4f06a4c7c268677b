package com.lanlerio.securitysdk.mallBean;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表
 */
public class TagBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        private int pull_up;

        public List<ListBean> getList() {
            return list;
        }

        public int getPull_up() {
            return pull_up;
        }

        public static class ListBean implements Serializable {
            private int hot;
            private int num;
            private String tag_id;
            private String tag_name;

            public int getHot() {
                return hot;
            }

            public int getNum() {
                return num;
            }

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
        }
    }
}
