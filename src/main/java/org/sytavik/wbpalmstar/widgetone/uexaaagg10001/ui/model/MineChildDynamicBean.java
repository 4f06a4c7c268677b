package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import java.util.List;

/**
 * 我的动态
 */
public class MineChildDynamicBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> data;
        private String host;
        private String link;
        private int pull_up;

        public List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> getData() {
            return data;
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
