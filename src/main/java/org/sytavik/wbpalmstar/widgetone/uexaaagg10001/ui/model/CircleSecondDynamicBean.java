/*
 * Mirrors a single-circle response: status and message wrap a ResultBean that holds a host, a
 * pull_up int, a link, a CircleBean describing the circle and a list of entries typed on
 * HomeDynamicBean's ListBeanXX. CircleBean carries the circle's id, name, counts, description,
 * image path and concern_status. ListBean is a separate Serializable holder of a post's fields,
 * including a wildcard image_list. Accessors read and replace fields directly, without copies or
 * checks, so unset strings and lists are null and unset ints are 0.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;

import java.io.Serializable;
import java.util.List;

public class CircleSecondDynamicBean {

    /**
     * Plain int status, 0 until set; this class gives no meaning to any value.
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
        /**
         * pull_up is an int, not a boolean, and nothing here interprets it.
         */
        private int pull_up;
        /**
         * link is kept as the string given, unchanged.
         */
        private String link;
        private CircleBean circle;
        /**
         * Elements use HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX, not the ListBean
         * declared below, so edits to ListBean do not change what getList returns.
         */
        private List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> list;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getPull_up() {
            return pull_up;
        }

        public void setPull_up(int pull_up) {
            this.pull_up = pull_up;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public CircleBean getCircle() {
            return circle;
        }

        public void setCircle(CircleBean circle) {
            this.circle = circle;
        }

        /**
         * Returns the stored list itself, so callers that add or remove entries change this bean's
         * list.
         */
        public List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> getList() {
            return list;
        }

        public void setList(List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> list) {
            this.list = list;
        }

        /**
         * Has the same field set as AllCircleBean's DataBean minus p_cid, but it is a distinct
         * type, so values move between the two only by copying field by field.
         */
        public static class CircleBean {

            private int c_cid;
            private String name;
            private int concern_num;
            private int content_num;
            private String description;
            private String image_path;
            /**
             * concern_status and the counts are ints defaulting to 0; the class holds no rule
             * tying concern_num to concern_status.
             */
            private int concern_status;

            public int getC_cid() {
                return c_cid;
            }

            public void setC_cid(int c_cid) {
                this.c_cid = c_cid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getConcern_num() {
                return concern_num;
            }

            public void setConcern_num(int concern_num) {
                this.concern_num = concern_num;
            }

            public int getContent_num() {
                return content_num;
            }

            public void setContent_num(int content_num) {
                this.content_num = content_num;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }

            public int getConcern_status() {
                return concern_status;
            }

            public void setConcern_status(int concern_status) {
                this.concern_status = concern_status;
            }
        }

        /**
         * Implements Serializable with no declared serialVersionUID, so the runtime computes one
         * from the class shape. Adding, removing or retyping a field makes earlier serialized
         * ListBean data fail to load with InvalidClassException.
         */
        public static class ListBean implements Serializable {

            private int content_id;
            private int c_cid;
            private String tag_name;
            private String label;
            private String content_info;
            /**
             * ctime is stored as the raw string given, with no parsing, so any format checks fall
             * to callers.
             */
            private String ctime;
            private int praise_num;
            private int forwarding_num;
            private int comments_num;
            /**
             * The four counters are separate ints; none is kept in step with another, so updating
             * comments_num leaves the rest unchanged.
             */
            private int browse_num;
            private String title;
            private String locate_address;
            /**
             * lon_lat is kept as one string, with no parsing or splitting done here.
             */
            private String lon_lat;
            private int user_id;
            private String head_pic;
            private String cname;
            /**
             * sex, praise and concern_id are plain ints with no value range enforced here.
             */
            private int sex;
            private String guardian;
            private int praise;
            private int concern_id;
            /**
             * distance is an int, so fractional values cannot be held; a value of 1.5 would need
             * rounding before setDistance.
             */
            private int distance;
            /**
             * With a wildcard element type, Java serialization of a ListBean succeeds only if the
             * list and each of its elements are Serializable at run time; otherwise writeObject
             * throws NotSerializableException.
             */
            private List<?> image_list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public int getContent_id() {
                return content_id;
            }

            public void setContent_id(int content_id) {
                this.content_id = content_id;
            }

            public int getC_cid() {
                return c_cid;
            }

            public void setC_cid(int c_cid) {
                this.c_cid = c_cid;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getContent_info() {
                return content_info;
            }

            public void setContent_info(String content_info) {
                this.content_info = content_info;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public int getPraise_num() {
                return praise_num;
            }

            public void setPraise_num(int praise_num) {
                this.praise_num = praise_num;
            }

            public int getForwarding_num() {
                return forwarding_num;
            }

            public void setForwarding_num(int forwarding_num) {
                this.forwarding_num = forwarding_num;
            }

            public int getComments_num() {
                return comments_num;
            }

            public void setComments_num(int comments_num) {
                this.comments_num = comments_num;
            }

            public int getBrowse_num() {
                return browse_num;
            }

            public void setBrowse_num(int browse_num) {
                this.browse_num = browse_num;
            }


            public String getLocate_address() {
                return locate_address;
            }

            public void setLocate_address(String locate_address) {
                this.locate_address = locate_address;
            }

            public String getLon_lat() {
                return lon_lat;
            }

            public void setLon_lat(String lon_lat) {
                this.lon_lat = lon_lat;
            }


            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }


            public String getGuardian() {
                return guardian;
            }

            public void setGuardian(String guardian) {
                this.guardian = guardian;
            }


            public int getPraise() {
                return praise;
            }

            public void setPraise(int praise) {
                this.praise = praise;
            }


            public int getConcern_id() {
                return concern_id;
            }

            public void setConcern_id(int concern_id) {
                this.concern_id = concern_id;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            /**
             * Callers get elements only as Object and can add nothing but null to the returned
             * List<?>, so they must cast to the element type they expect.
             */
            public List<?> getImage_list() {
                return image_list;
            }

            /**
             * Accepts a list of any element type; nothing checks the elements, so a mismatch
             * surfaces only where a caller casts them.
             */
            public void setImage_list(List<?> image_list) {
                this.image_list = image_list;
            }
        }
    }
}
