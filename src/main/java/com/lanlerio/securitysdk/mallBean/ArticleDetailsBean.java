package com.lanlerio.securitysdk.mallBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情
 */
public class ArticleDetailsBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ArticleBean article;
        private CommentBean comment;
        private String host;
        private List<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX> recommend;
        private ShareBean share;
        private UserBean user;

        public ArticleBean getArticle() {
            return article;
        }

        public CommentBean getComment() {
            return comment;
        }

        public String getHost() {
            return host;
        }

        public List<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX> getRecommend() {
            return recommend;
        }

        public ShareBean getShare() {
            return share;
        }

        public UserBean getUser() {
            return user;
        }

        public static class ArticleBean {
            private String category;
            private int collection_num;
            private int comment_number;
            private String content_url;
            private int is_collect;
            private int is_praise;
            private int praise_number;
            private String title;

            public String getCategory() {
                return category;
            }

            public int getCollection_num() {
                return collection_num;
            }

            public void setCollection_num(int collection_num) {
                this.collection_num = collection_num;
            }

            public int getComment_number() {
                return comment_number;
            }

            public void setComment_number(int comment_number) {
                this.comment_number = comment_number;
            }

            public String getContent_url() {
                return content_url;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public int getPraise_number() {
                return praise_number;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class CommentBean {
            private List<ListBean> list;
            private int pull_up;

            public List<ListBean> getList() {
                return list;
            }

            public int getPull_up() {
                return pull_up;
            }

            public static class ListBean {
                private int comment_id;
                private int content_id;
                private String create_time;
                private String detail;
                private String head_pic;
                private int is_delete;
                private int is_praise;
                private List<PComment> p_comment = new ArrayList<>();
                private int reply_num;
                private int thumbs_num;
                private int user_id;
                private String user_name;

                public int getComment_id() {
                    return comment_id;
                }

                public void setComment_id(int comment_id) {
                    this.comment_id = comment_id;
                }

                public void setContent_id(int content_id) {
                    this.content_id = content_id;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public String getDetail() {
                    return detail;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }

                public String getHead_pic() {
                    return head_pic;
                }

                public void setHead_pic(String head_pic) {
                    this.head_pic = head_pic;
                }

                public void setIs_delete(int is_delete) {
                    this.is_delete = is_delete;
                }

                public int getIs_praise() {
                    return is_praise;
                }

                public void setIs_praise(int is_praise) {
                    this.is_praise = is_praise;
                }

                public List<PComment> getP_comment() {
                    return p_comment;
                }

                public int getReply_num() {
                    return reply_num;
                }

                public void setReply_num(int reply_num) {
                    this.reply_num = reply_num;
                }

                public int getThumbs_num() {
                    return thumbs_num;
                }

                public void setThumbs_num(int thumbs_num) {
                    this.thumbs_num = thumbs_num;
                }

                public int getUser_id() {
                    return user_id;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public String getUser_name() {
                    return user_name;
                }

                public void setUser_name(String user_name) {
                    this.user_name = user_name;
                }

                public static class PComment {
                    private int comment_id;
                    private int content_id;
                    private String create_time;
                    private String detail;
                    private String head_pic;
                    private int is_delete;
                    private int is_praise;
                    private int reply_num;
                    private int reply_user_id;
                    private String reply_user_name;
                    private int thumbs_num;
                    private int user_id;
                    private String user_name;

                    public int getComment_id() {
                        return comment_id;
                    }

                    public int getContent_id() {
                        return content_id;
                    }

                    public String getCreate_time() {
                        return create_time;
                    }

                    public String getDetail() {
                        return detail;
                    }

                    public String getHead_pic() {
                        return head_pic;
                    }

                    public int getIs_delete() {
                        return is_delete;
                    }

                    public int getIs_praise() {
                        return is_praise;
                    }

                    public int getReply_num() {
                        return reply_num;
                    }

                    public int getReply_user_id() {
                        return reply_user_id;
                    }

                    public String getReply_user_name() {
                        return reply_user_name;
                    }

                    public int getThumbs_num() {
                        return thumbs_num;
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

        public static class ShareBean {
            private String content;
            private String image;
            private String link;
            private String title;

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class UserBean {
            private int concern_id;
            private int concern_status;
            private String guardian;
            private int user_id;

            public int getUser_id() {
                return user_id;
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

            public String getGuardian() {
                return guardian;
            }
        }
    }
}
