package com.lanlerio.securitysdk.mallBean;

import java.util.List;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.CommentBean;

/**
 * 文章全部评论
 */
public class AllEvalutionBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment> child_comment_list;
        private CommentBean comment;
        private String host;
        private int pull_up;

        public List<ArticleDetailsBean.ResultBean.CommentBean.ListBean.PComment> getChild_comment_list() {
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

        public static class CommentBean {
            private int comment_id;
            private int concern_id;
            private int concern_status;
            private String create_time;
            private String detail;
            private String head_pic;
            private int is_delete;
            private int user_id;
            private String user_name;

            public int getComment_id() {
                return comment_id;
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

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }
        }
    }
}
