package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import java.util.List;

/**
 * 收藏的动态
 */
public class CollectionDynamicBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int allCheck;
        private List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> dynamic;
        private String host;
        private String link;
        private int pull_up;

        public int getAllCheck() {
            return allCheck;
        }

        public List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> getDynamic() {
            return dynamic;
        }

        public String getHost() {
            return host;
        }

        public String getLink() {
            return link;
        }

        public int getPull_up() {
            return pull_up;
        }
    }
}
