/*
 * Pairs a BaseLazyFragment with the FindHomeBean nav bar entry that goes with it; both fields are
 * package-private and start null until set.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;

public class CircleFragmentBean {
    BaseLazyFragment fragment;
    FindHomeBean.ResultBean.NavBarBean navBarBean;

    public FindHomeBean.ResultBean.NavBarBean getNavBarBean() {
        return navBarBean;
    }

    public void setNavBarBean(FindHomeBean.ResultBean.NavBarBean navBarBean) {
        this.navBarBean = navBarBean;
    }

    public BaseLazyFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseLazyFragment fragment) {
        this.fragment = fragment;
    }
}
