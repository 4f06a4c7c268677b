/*
 * Mirrors a circle-listing response: status and message wrap a ResultBean holding a host string, a
 * pull_up int, a list of FirstClassBean categories and a list of focus entries typed on
 * CircleHomeBean. FirstClassBean adds a mutable is_select flag beside its id and name, and
 * DataBean is a standalone holder of circle fields. All accessors read or replace fields directly,
 * so lists are shared with callers rather than copied. Unset values stay null, 0 or false.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.mallBean.CircleHomeBean;

import java.util.List;

public class AllCircleBean {

    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String host;
        private int pull_up;
        private List<FirstClassBean> first_class;
        /**
         * Elements are CircleHomeBean.ResultBean.DataBean.UsersFocusBean, not the DataBean nested
         * below, so changing that nested class leaves getData and setData untouched.
         */
        private List<CircleHomeBean.ResultBean.DataBean.UsersFocusBean> data;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getPull_up() {
            return pull_up;
        }

        public void setPull_up(int pull_up) {
            this.pull_up = pull_up;
        }

        public List<CircleHomeBean.ResultBean.DataBean.UsersFocusBean> getData() {
            return data;
        }

        public void setData(List<CircleHomeBean.ResultBean.DataBean.UsersFocusBean> data) {
            this.data = data;
        }

        /**
         * Returns the stored list itself; toggling is_select on its elements changes the same
         * objects this bean holds.
         */
        public List<FirstClassBean> getFirst_class() {
            return first_class;
        }

        public void setFirst_class(List<FirstClassBean> first_class) {
            this.first_class = first_class;
        }

        public static class FirstClassBean{

            /**
             * Shares the name c_cid with DataBean.c_cid, but the code links the two classes in no
             * way.
             */
            private int c_cid;
            private String name;
            /**
             * Starts false, and selection set here lives only in this object, so it is lost when a
             * new bean replaces it.
             */
            private boolean is_select;

            /**
             * The boolean getter is built as is plus the field name, hence isIs_select, so
             * renaming the field or the getter changes the property name derived from it.
             */
            public boolean isIs_select() {
                return is_select;
            }

            public void setIs_select(boolean is_select) {
                this.is_select = is_select;
            }

            public int getC_cid() {
                return c_cid;
            }

            public void setC_cid(int c_cid) {
                this.c_cid = c_cid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Holds the c_cid and p_cid ids, two counts, text fields and concern_status as plain
         * fields; the ints default to 0 and the strings to null when absent.
         */
        public static class DataBean {

            private int c_cid;
            private int p_cid;
            private String name;
            private int concern_num;
            private int content_num;
            private String description;
            private String image_path;
            private int concern_status;

            public int getC_cid() {
                return c_cid;
            }

            public void setC_cid(int c_cid) {
                this.c_cid = c_cid;
            }

            public int getP_cid() {
                return p_cid;
            }

            public void setP_cid(int p_cid) {
                this.p_cid = p_cid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getConcern_num() {
                return concern_num;
            }

            public void setConcern_num(int concern_num) {
                this.concern_num = concern_num;
            }

            public int getContent_num() {
                return content_num;
            }

            public void setContent_num(int content_num) {
                this.content_num = content_num;
            }


            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }

            public int getConcern_status() {
                return concern_status;
            }

            public void setConcern_status(int concern_status) {
                this.concern_status = concern_status;
            }
        }
    }
}
