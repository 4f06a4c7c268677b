/*
 * Screen listing followed users, fans, collections or the education-attention list; the refresh
 * behaviour comes from the base class, and only the title depends on the PARAM extra.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.MeAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.MyFansAttionAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseCommonMallRefreshActivity;

/**
 * used：我的关注的我的粉丝
 */
public class MyFansAndAttentionActivity extends BaseCommonMallRefreshActivity<MyFansAttionAction> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the base class.
        super.onCreate(savedInstanceState);
    }

    @Override
    public MyFansAttionAction getAction() {
        return new MyFansAttionAction(this);
    }

    @Override
    public int getTitleRes() {
        // A missing extra reads as 1; any value that matches none of the three MeAction constants
        // falls through to the education_attention title.
        int type = getIntent().getIntExtra("PARAM", 1);
        if (type == MeAction.MEATTION) {
            return R.string.my_attention1;
        } else if (type == MeAction.MEFANS) {
            return R.string.my_fans;
        } else if (type == MeAction.COLLECT) {
            return R.string.collect_my;
        } else {
            return R.string.education_attention;
        }
    }

}
