package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultBean {

    public static class ResultBean {
        private DataBean data;
        private String host;

        public DataBean getData() {
            return data;
        }

        public String getHost() {
            return host;
        }

        public static class DataBean {
            private ArticleBean article;
            private DynamicBean dynamic;
            private UserBean user;

            public ArticleBean getArticle() {
                return article;
            }

            public DynamicBean getDynamic() {
                return dynamic;
            }

            public UserBean getUser() {
                return user;
            }

            public static class ArticleBean {
                private List<ListBeanXX> list;

                public List<ListBeanXX> getList() {
                    return list;
                }

                public static class ListBeanXX {
                    private String content_info;
                    private String create_time;
                    private int id;
                    private String image;
                    private String title;
                    private String user_name;

                    public String getContent_info() {
                        return content_info;
                    }

                    public String getCreate_time() {
                        return create_time;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getImage() {
                        return image;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getUser_name() {
                        return user_name;
                    }
                }
            }

            public static class DynamicBean {
                private String link;
                private List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> list;

                public String getLink() {
                    return link;
                }

                public List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> getList() {
                    return list;
                }

                public static class ListBeanX {
                    private String content_info;
                    private String ctime;
                    private List<String> images;
                    private String title;
                    private String user_name;

                    public String getContent_info() {
                        return content_info;
                    }

                    public String getCtime() {
                        return ctime;
                    }

                    public List<String> getImages() {
                        return images;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getUser_name() {
                        return user_name;
                    }
                }
            }

            public static class UserBean {
                private List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                public static class ListBean {
                    private int concern_id;
                    private String descr;
                    private String head_pic;
                    private int is_concern;
                    private int user_id;
                    private String user_name;

                    public int getConcern_id() {
                        return concern_id;
                    }

                    public void setConcern_id(int concern_id) {
                        this.concern_id = concern_id;
                    }

                    public String getDescr() {
                        return descr;
                    }

                    public String getHead_pic() {
                        return head_pic;
                    }

                    public int getIs_concern() {
                        return is_concern;
                    }

                    public void setIs_concern(int is_concern) {
                        this.is_concern = is_concern;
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
    }
}
