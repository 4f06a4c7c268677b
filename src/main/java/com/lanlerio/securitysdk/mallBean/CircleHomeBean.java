package com.lanlerio.securitysdk.mallBean;

import java.util.List;

/**
 * 圈子首页
 */
public class CircleHomeBean {

    public static class ResultBean {

        public static class DataBean {
            private List<RambleBean> my_focus;
            private List<RambleBean> ramble;
            private List<UsersFocusBean> users_focus;

            public List<RambleBean> getMy_focus() {
                return my_focus;
            }

            public List<RambleBean> getRamble() {
                return ramble;
            }

            public List<UsersFocusBean> getUsers_focus() {
                return users_focus;
            }

            public static class RambleBean {
                private int c_cid;
                private String image_path;
                private String name;

                public int getC_cid() {
                    return c_cid;
                }

                public String getImage_path() {
                    return image_path;
                }

                public String getName() {
                    return name;
                }
            }

            public static class UsersFocusBean {
                private int c_cid;
                private int concern_num;
                private int concern_status;
                private int content_num;
                private String description;
                private String image_path;
                private String name;

                public int getC_cid() {
                    return c_cid;
                }

                public int getConcern_num() {
                    return concern_num;
                }

                public int getConcern_status() {
                    return concern_status;
                }

                public void setConcern_status(int concern_status) {
                    this.concern_status = concern_status;
                }

                public int getContent_num() {
                    return content_num;
                }

                public String getDescription() {
                    return description;
                }

                public String getImage_path() {
                    return image_path;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
