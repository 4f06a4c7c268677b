package com.lanlerio.securitysdk.mallBean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人主页信息
 */
public class MineInfoBean {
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
        private List<CircleHomeBean.ResultBean.DataBean.UsersFocusBean> data;
        private String host;
        private int pull_up;
        private UserInfoBean user_info;

        public List<CircleHomeBean.ResultBean.DataBean.UsersFocusBean> getData() {
            return data;
        }

        public String getHost() {
            return host;
        }

        public int getPull_up() {
            return pull_up;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public static class UserInfoBean implements Serializable {
            private int collection_num;
            private int concern;
            private int concern_id;
            private int concern_user_num;
            private int fans_num;
            private String head_pic;
            private int user_id;
            private String user_name;

            public int getCollection_num() {
                return collection_num;
            }

            public int getConcern() {
                return concern;
            }

            public void setConcern(int concern) {
                this.concern = concern;
            }

            public int getConcern_id() {
                return concern_id;
            }

            public void setConcern_id(int concern_id) {
                this.concern_id = concern_id;
            }

            public int getConcern_user_num() {
                return concern_user_num;
            }

            public int getFans_num() {
                return fans_num;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }
        }
    }
}
