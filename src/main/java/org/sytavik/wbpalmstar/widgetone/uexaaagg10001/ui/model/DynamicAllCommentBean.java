package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.util.List;

/**
 * 动态评论的全部回复
 */
public class DynamicAllCommentBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ChildCommentListBean> child_comment_list;
        private CommentBean comment;
        private String host;
        private int pull_up;

        public List<ChildCommentListBean> getChild_comment_list() {
            return child_comment_list;
        }

        public CommentBean getComment() {
            return comment;
        }

        public String getHost() {
            return host;
        }

        public int getPull_up() {
            return pull_up;
        }

        public static class ChildCommentListBean {
            private String create_time;
            private String detail;
            private String head_pic;
            private String reply_id;
            private int to_user_id;
            private String to_user_name;
            private int user_id;
            private String user_name;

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

            public void setReply_id(String reply_id) {
                this.reply_id = reply_id;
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

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }
        }

        public static class CommentBean {
            private int comments_id;
            private String concern_id;
            private int concern_status;
            private String create_time;
            private String detail;
            private String head_pic;
            private int user_id;
            private String user_name;

            public int getComments_id() {
                return comments_id;
            }

            public String getConcern_id() {
                return concern_id;
            }

            public void setConcern_id(int concern_id) {
                this.concern_id = String.valueOf(concern_id);
            }

            public int getConcern_status() {
                return concern_status;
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

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }
        }
    }
}
