package com.lanlerio.securitysdk.mallBean;

import java.util.List;

/**
 * 首页社区内容
 */
public class HomeDynamicBean {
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
        private ActivityBean activity;
        private List<AdBean> ad;
        private ArticleBean article;
        private DynamicBean dynamic;
        private String host;
        private TopBean top;

        public ActivityBean getActivity() {
            return activity;
        }

        public List<AdBean> getAd() {
            return ad;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public DynamicBean getDynamic() {
            return dynamic;
        }

        public String getHost() {
            return host;
        }

        public TopBean getTop() {
            return top;
        }

        public static class ActivityBean {
            private String link;
            private List<ListBean> list;
            private String more;

            public String getLink() {
                return link;
            }

            public List<ListBean> getList() {
                return list;
            }

            public String getMore() {
                return more;
            }

            public static class ListBean {
                private String describe;
                private int id;
                private String image;
                private int is_end;

                public String getDescribe() {
                    return describe;
                }

                public int getId() {
                    return id;
                }

                public String getImage() {
                    return image;
                }

                public int getIs_end() {
                    return is_end;
                }
            }
        }

        public static class AdBean {
            private int ad_id;
            private String ad_link;
            private String ad_picurl;
            private int top_nav;
            private String type;
            private long utime;

            public int getAd_id() {
                return ad_id;
            }

            public String getAd_link() {
                return ad_link;
            }

            public String getAd_picurl() {
                return ad_picurl;
            }

            public int getTop_nav() {
                return top_nav;
            }

            public String getType() {
                return type;
            }

            public long getUtime() {
                return utime;
            }
        }

        public static class ArticleBean {
            private String link;
            private List<ListBeanX> list;
            private String more;

            public String getLink() {
                return link;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public String getMore() {
                return more;
            }

            public static class ListBeanX {
                private String create_time;
                private int id;
                private String image_path;
                private int isChecked;
                private int look_number;
                private String name;
                private String title;

                public String getCreate_time() {
                    return create_time;
                }

                public int getId() {
                    return id;
                }

                public String getImage_path() {
                    return image_path;
                }

                public int getIsChecked() {
                    return isChecked;
                }

                public void setIsChecked(int isChecked) {
                    this.isChecked = isChecked;
                }

                public int getLook_number() {
                    return look_number;
                }

                public String getName() {
                    return name;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

        public static class DynamicBean {
            private String comment_link;
            private String link;
            private List<ListBeanXX> list;
            private String more;
            private int pull_up;

            public String getComment_link() {
                return comment_link;
            }

            public String getLink() {
                return link;
            }

            public List<ListBeanXX> getList() {
                return list;
            }

            public String getMore() {
                return more;
            }

            public int getPull_up() {
                return pull_up;
            }

            public static class ListBeanXX {
                private int browse_num;
                private String cname;
                private Integer comments_num;
                private int concern_id;
                private int concern_status;
                private int content_id;
                private String content_info;
                private String ctime;
                private Integer forwarding_num;
                private String guardian;
                private String head_pic;
                private List<String> image_list;
                private int isChecked;
                private String locate_address;
                private int praise;
                private Integer praise_num;
                private int sex;
                private String tag_name;
                private String title;
                private int user_id;

                public int getBrowse_num() {
                    return browse_num;
                }

                public String getCname() {
                    return cname;
                }

                public Integer getComments_num() {
                    return comments_num;
                }

                public void setComments_num(Integer comments_num) {
                    this.comments_num = comments_num;
                }

                public int getConcern_id() {
                    return concern_id;
                }

                public void setConcern_id(int concern_id) {
                    this.concern_id = concern_id;
                }

                public int getConcern_status() {
                    return concern_status;
                }

                public void setConcern_status(int concern_status) {
                    this.concern_status = concern_status;
                }

                public int getContent_id() {
                    return content_id;
                }

                public String getContent_info() {
                    return content_info;
                }

                public String getCtime() {
                    return ctime;
                }

                public Integer getForwarding_num() {
                    return forwarding_num;
                }

                public void setForwarding_num(Integer forwarding_num) {
                    this.forwarding_num = forwarding_num;
                }

                public String getGuardian() {
                    return guardian;
                }

                public String getHead_pic() {
                    return head_pic;
                }

                public List<String> getImage_list() {
                    return image_list;
                }

                public int getIsChecked() {
                    return isChecked;
                }

                public void setIsChecked(int isChecked) {
                    this.isChecked = isChecked;
                }

                public String getLocate_address() {
                    return locate_address;
                }

                public int getPraise() {
                    return praise;
                }

                public Integer getPraise_num() {
                    return praise_num;
                }

                public void setPraise_num(Integer praise_num) {
                    this.praise_num = praise_num;
                }

                public int getSex() {
                    return sex;
                }

                public String getTag_name() {
                    return tag_name;
                }

                public String getTitle() {
                    return title;
                }

                public int getUser_id() {
                    return user_id;
                }
            }
        }

        public static class TopBean {
            private String message;
            private List<DataBean> data;
            private int type;

            public String getMessage() {
                return message;
            }

            public List<DataBean> getData() {
                return data;
            }

            public int getType() {
                return type;
            }

            public static class DataBean {
                private String link;
                private int open_usage;
                private String title;
                private String top_nav;

                public String getLink() {
                    return link;
                }

                public int getOpen_usage() {
                    return open_usage;
                }

                public String getTitle() {
                    return title;
                }

                public String getTop_nav() {
                    return top_nav;
                }
            }
        }
    }
}
