package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import java.util.List;

/**
 * 首页动态加载更多
 */
public class DynameicLoadMore {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> list;
        private int pull_up;

        public List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> getList() {
            return list;
        }

        public int getPull_up() {
            return pull_up;
        }
    }
}
