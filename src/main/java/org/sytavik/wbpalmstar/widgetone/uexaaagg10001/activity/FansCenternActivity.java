/*
 * Fans center screen that adds only two things to BaseCommonMallRefreshActivity: its title
 * resource and a UserFansAction built around this activity. onCreate just defers to the base
 * class.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.UserFansAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseCommonMallRefreshActivity;

/**
 * Description:粉丝中心
 */
public class FansCenternActivity extends BaseCommonMallRefreshActivity<UserFansAction> {


    @Override
    public int getTitleRes() {
        return R.string.education_fans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public UserFansAction getAction() {
        return new UserFansAction(this);
    }

}
