/*
 * Holds a three-level response as plain mutable beans: a top-level status and message wrap a
 * ResultBean, which carries a host string, a model string, a DataBean and a list of NavBarBean
 * entries. DataBean in turn holds a pull_up int, a list of AdBean ads and two article lists whose
 * element type comes from HomeDynamicBean. Every getter returns the stored reference and every
 * setter replaces it, with no copying or checks. Unset object fields therefore read as null and
 * unset ints as 0. Field names keep their snake_case spelling, and any reflection-based binder
 * that matches by field name depends on that spelling.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;

import java.io.Serializable;
import java.util.List;

public class ActicleBean {

    /**
     * Defaults to 0 until set; no value is given a meaning in this class, so callers decide what a
     * status means.
     */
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
        private DataBean data;
        private String model;
        private List<NavBarBean> nav_bar;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        /**
         * Returns the list instance stored here, so adding or removing entries through the getter
         * changes this bean's list.
         */
        public List<NavBarBean> getNav_bar() {
            return nav_bar;
        }

        public void setNav_bar(List<NavBarBean> nav_bar) {
            this.nav_bar = nav_bar;
        }

        public static class DataBean {

            /**
             * An int rather than a boolean; nothing in this class reads it, so any meaning of its
             * values lies with callers.
             */
            private int pull_up;
            /**
             * The qualified DataBean.AdBean name resolves to the same nested AdBean type that the
             * getter and setter use.
             */
            private List<DataBean.AdBean> ad;
            /**
             * Both article lists reuse HomeDynamicBean's ListBeanX type, so items from either list
             * and from that response share one element type.
             */
            private List<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX> select_article;
            private List<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX> article;

            public int getPull_up() {
                return pull_up;
            }

            public void setPull_up(int pull_up) {
                this.pull_up = pull_up;
            }

            public List<AdBean> getAd() {
                return ad;
            }

            public void setAd(List<AdBean> ad) {
                this.ad = ad;
            }

            public List<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX> getSelect_article() {
                return select_article;
            }

            public void setSelect_article(List<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX> select_article) {
                this.select_article = select_article;
            }

            public List<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX> getArticle() {
                return article;
            }

            public void setArticle(List<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX> article) {
                this.article = article;
            }

            /**
             * Ad entry with no behaviour of its own. Unlike NavBarBean it does not implement
             * Serializable, so passing an AdBean to Java serialization throws
             * NotSerializableException.
             */
            public static class AdBean{

                private int ad_id;
                private String ad_link;
                private String ad_picurl;
                private int top_nav;
                private String type;
                /**
                 * utime is an int, so a value beyond Integer.MAX_VALUE cannot be stored here.
                 */
                private int utime;

                public int getAd_id() {
                    return ad_id;
                }

                public void setAd_id(int ad_id) {
                    this.ad_id = ad_id;
                }

                public String getAd_link() {
                    return ad_link;
                }

                public void setAd_link(String ad_link) {
                    this.ad_link = ad_link;
                }

                public String getAd_picurl() {
                    return ad_picurl;
                }

                public void setAd_picurl(String ad_picurl) {
                    this.ad_picurl = ad_picurl;
                }


                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public int getUtime() {
                    return utime;
                }

                public void setUtime(int utime) {
                    this.utime = utime;
                }

                public int getTop_nav() {
                    return top_nav;
                }

                public void setTop_nav(int top_nav) {
                    this.top_nav = top_nav;
                }
            }

        }

        /**
         * Implements Serializable with no declared serialVersionUID, so the runtime derives one
         * from the class shape. Adding or removing a field makes earlier serialized forms fail to
         * load. Every field is a String or an int, so serializing an instance needs no other
         * Serializable classes.
         */
        public static class NavBarBean implements Serializable {

            private String name;
            private String path;
            private String app_model;
            private String app_param;
            private int top_nav;

            /**
             * Quotes the four strings and prints top_nav bare, and null strings print as the text
             * null. For example, with name Home, path null and top_nav 1 the output starts
             * NavBarBean{name='Home', path='null', and ends with top_nav=1}.
             */
            @Override
            public String toString() {
                return "NavBarBean{" +
                        "name='" + name + '\'' +
                        ", path='" + path + '\'' +
                        ", app_model='" + app_model + '\'' +
                        ", app_param='" + app_param + '\'' +
                        ", top_nav=" + top_nav +
                        '}';
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getApp_model() {
                return app_model;
            }

            public void setApp_model(String app_model) {
                this.app_model = app_model;
            }

            public String getApp_param() {
                return app_param;
            }

            public void setApp_param(String app_param) {
                this.app_param = app_param;
            }

            public int getTop_nav() {
                return top_nav;
            }

            public void setTop_nav(int top_nav) {
                this.top_nav = top_nav;
            }
        }
    }
}
