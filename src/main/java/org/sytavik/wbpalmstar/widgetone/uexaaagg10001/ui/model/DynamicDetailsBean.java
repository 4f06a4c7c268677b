package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情
 */
public class DynamicDetailsBean {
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
        private CommentBean comment;
        private DynamicBean dynamic;
        private String host;
        private String link;
        private UserBean user;

        public CommentBean getComment() {
            return comment;
        }

        public DynamicBean getDynamic() {
            return dynamic;
        }

        public String getHost() {
            return host;
        }

        public String getLink() {
            return link;
        }

        public UserBean getUser() {
            return user;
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
                private int comments_id;
                private int content_id;
                private String create_time;
                private String detail;
                private String head_pic;
                private int is_delete;
                private int is_praise;
                private ArrayList<PCommentBean> p_comment;
                private int reply_num;
                private int thumbs_num;
                private int user_id;
                private String user_name;

                public int getComments_id() {
                    return comments_id;
                }

                public void setComments_id(int comments_id) {
                    this.comments_id = comments_id;
                }

                public int getContent_id() {
                    return content_id;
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

                public ArrayList<PCommentBean> getP_comment() {
                    return p_comment;
                }

                public void setP_comment(ArrayList<PCommentBean> p_comment) {
                    this.p_comment = p_comment;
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

                public static class PCommentBean {
                    private String detail;
                    private String reply_id;
                    private int to_user_id;
                    private String to_user_name;
                    private int user_id;
                    private String user_name;

                    public String getDetail() {
                        return detail;
                    }

                    public void setDetail(String detail) {
                        this.detail = detail;
                    }

                    public String getReply_id() {
                        return reply_id;
                    }

                    public void setReply_id(String reply_id) {
                        this.reply_id = reply_id;
                    }

                    public int getTo_user_id() {
                        return to_user_id;
                    }

                    public void setTo_user_id(int to_user_id) {
                        this.to_user_id = to_user_id;
                    }

                    public String getTo_user_name() {
                        return to_user_name;
                    }

                    public void setTo_user_name(String to_user_name) {
                        this.to_user_name = to_user_name;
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
                }
            }
        }

        public static class DynamicBean {
            private int browse_num;
            private int comments_num;
            private int content_id;
            private String content_info;
            private String ctime;
            private Integer forwarding_num;
            private List<String> images;
            private int is_praise;
            private int praise_num;
            private String tag_name;
            private String title;
            private String top_title;
            private int user_id;

            public int getBrowse_num() {
                return browse_num;
            }

            public int getComments_num() {
                return comments_num;
            }

            public void setComments_num(int comments_num) {
                this.comments_num = comments_num;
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

            public List<String> getImages() {
                return images;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public int getPraise_num() {
                return praise_num;
            }

            public String getTag_name() {
                return tag_name;
            }

            public String getTitle() {
                return title;
            }

            public String getTop_title() {
                return top_title;
            }

            public int getUser_id() {
                return user_id;
            }
        }

        public static class UserBean {
            private int concern_id;
            private int concern_status;
            private String guardian;
            private String head_pic;
            private int user_id;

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

            public String getGuardian() {
                return guardian;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public int getUser_id() {
                return user_id;
            }
        }
    }
}
