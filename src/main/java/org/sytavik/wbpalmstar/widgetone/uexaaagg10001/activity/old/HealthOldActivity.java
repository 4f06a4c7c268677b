/*
 * Shows HealthOldFragment inside the act_content container, with the status bar colored
 * oldThemeColor. The tab to open comes from the caller through KEY_TAB.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.HealthOldFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.StatusBarUtil;

/**
 * 老人端健康页面，承载 HealthOldFragment，通过 KEY_TAB 指定初始标签。
 */

public class HealthOldActivity extends BaseActivity {
    public static final String KEY_TAB = "KEY_TAB";
    /**
     * Created together with the activity; a fresh activity adds it in onCreate, a recreated one keeps
     * the restored fragment.
     */
    private final HealthOldFragment mHealthFragment = HealthOldFragment.newInstance();

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.oldThemeColor), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only when there is no saved state, so a recreated activity does
        // not stack a second fragment over the one the fragment manager restores.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.add(R.id.container, mHealthFragment).commit();
        }

        // Without the extra the tab is 0. The tab is set on every create, after the add has been
        // committed.
        int tab = getIntent().getIntExtra(KEY_TAB, 0);
        mHealthFragment.setCurrentTab(tab);
    }
}
