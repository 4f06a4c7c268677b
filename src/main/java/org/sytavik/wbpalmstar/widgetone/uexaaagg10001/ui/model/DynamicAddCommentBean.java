package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

/**
 * 动态发表评论返回
 */
public class DynamicAddCommentBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int comments_id;
        private int content_id;
        private String create_time;
        private String detail;
        private String head_pic;
        private int is_delete;
        private int is_praise;
        private String reply_id;
        private int reply_num;
        private int thumbs_num;
        private int to_user_id;
        private String to_user_name;
        private int user_id;
        private String user_name;

        public int getComments_id() {
            return comments_id;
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

        public String getReply_id() {
            return reply_id;
        }

        public int getReply_num() {
            return reply_num;
        }

        public int getThumbs_num() {
            return thumbs_num;
        }

        public int getTo_user_id() {
            return to_user_id;
        }

        public String getTo_user_name() {
            return to_user_name;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
