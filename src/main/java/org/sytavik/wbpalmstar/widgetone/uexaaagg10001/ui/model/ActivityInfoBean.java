package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import java.util.List;

/**
 * 活动列表
 */
public class ActivityInfoBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String link;
            private List<HomeDynamicBean.ResultBean.ActivityBean.ListBean> list;
            private int pull_up;

            public String getLink() {
                return link;
            }

            public List<HomeDynamicBean.ResultBean.ActivityBean.ListBean> getList() {
                return list;
            }

            public int getPull_up() {
                return pull_up;
            }
        }
    }
}
