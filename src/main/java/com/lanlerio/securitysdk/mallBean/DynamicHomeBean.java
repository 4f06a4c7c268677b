package com.lanlerio.securitysdk.mallBean;

import java.util.List;

/**
 * 动态首页推荐用户
 */
public class DynamicHomeBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private DataBean data;
        private String model;
        private RecoUser reco_user;

        public DataBean getData() {
            return data;
        }

        public String getModel() {
            return model;
        }

        public RecoUser getReco_user() {
            return reco_user;
        }

        public static class DataBean {
            private String link;
            private List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> list;
            private int pull_up;

            public String getLink() {
                return link;
            }

            public List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> getList() {
                return list;
            }

            public int getPull_up() {
                return pull_up;
            }
        }

        public static class RecoUser {
            private List<RecommendUser> list;
            private int page;

            public List<RecommendUser> getList() {
                return list;
            }

            public int getPage() {
                return page;
            }
        }

        public static class RecommendUser {
            private int concern_id;
            private String designation;
            private int dynamic_num;
            private int fans_num;
            private String head_pic;
            private int user_id;
            private String user_name;

            public int getConcern_id() {
                return concern_id;
            }

            public void setConcern_id(int concern_id) {
                this.concern_id = concern_id;
            }

            public String getDesignation() {
                return designation;
            }

            public int getDynamic_num() {
                return dynamic_num;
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
