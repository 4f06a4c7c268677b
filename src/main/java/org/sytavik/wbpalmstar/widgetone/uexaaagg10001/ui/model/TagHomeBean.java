package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import java.util.List;

/**
 * 话题首页
 */
public class TagHomeBean {

    public static class ResultBean {
        private DynamicBean dynamic;
        private String host;
        private TagBean tag;

        public DynamicBean getDynamic() {
            return dynamic;
        }

        public String getHost() {
            return host;
        }

        public TagBean getTag() {
            return tag;
        }

        public static class DynamicBean {
            private String link;
            private List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> list;
            private int pull_up;

            public String getLink() {
                return link;
            }

            public List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> getList() {
                return list;
            }

            public int getPull_up() {
                return pull_up;
            }
        }

        public static class TagBean {
            private int browse_num;
            private int comments_num;
            private String path;

            public int getBrowse_num() {
                return browse_num;
            }

            public int getComments_num() {
                return comments_num;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
