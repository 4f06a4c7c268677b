package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子分类
 */
public class DynamicCircleListBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<CategoryBean> category;
        private String host;
        private SelectedCategoryBean selected_category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public String getHost() {
            return host;
        }

        public SelectedCategoryBean getSelected_category() {
            return selected_category;
        }

        public static class CategoryBean {
            private List<ChildCategoryBean> child_category;
            private String name;

            public List<ChildCategoryBean> getChild_category() {
                return child_category;
            }

            public String getName() {
                return name;
            }

            public static class ChildCategoryBean implements Serializable {
                private Integer c_cid;
                private String image_path;
                private String name;
                private int p_cid;

                public Integer getC_cid() {
                    return c_cid;
                }

                public void setC_cid(Integer c_cid) {
                    this.c_cid = c_cid;
                }

                public String getImage_path() {
                    return image_path;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getP_cid() {
                    return p_cid;
                }

                public void setP_cid(int p_cid) {
                    this.p_cid = p_cid;
                }
            }
        }

        public static class SelectedCategoryBean {
            private String c_cid;
            private String name;
            private String p_cid;

            public String getC_cid() {
                return c_cid;
            }

            public String getName() {
                return name;
            }

            public String getP_cid() {
                return p_cid;
            }
        }
    }
}
