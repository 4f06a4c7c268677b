/*
 * Shows a LocationOldFragment in the act_content container, with the status bar coloured
 * oldThemeColor.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.os.Bundle;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.LocationOldFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.StatusBarUtil;

/**
 * 地图页面
 */
public class MapOldActivity extends BaseActivity {

    public static final String KEY_TAB = "KEY_TAB";

    @Override
    public int getLayoutId() {
        return R.layout.act_content;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.oldThemeColor), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the fragment. After recreation, the fragment manager restores
        // the one added earlier, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, mMapFragment).commit();
        }
    }

    private final LocationOldFragment mMapFragment = LocationOldFragment.newInstance();

}
