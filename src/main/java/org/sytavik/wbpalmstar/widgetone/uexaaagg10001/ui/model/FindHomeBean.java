package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页
 */
public class FindHomeBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String host;
        private String model;
        private List<NavBarBean> nav_bar;

        public String getHost() {
            return host;
        }

        public String getModel() {
            return model;
        }

        public List<NavBarBean> getNav_bar() {
            return nav_bar;
        }

        public static class NavBarBean implements Serializable {
            private String app_model;
            private String app_param;
            private String name;

            public String getApp_model() {
                return app_model;
            }

            public String getApp_param() {
                return app_param;
            }

            public String getName() {
                return name;
            }
        }
    }
}
