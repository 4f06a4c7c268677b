/*
 * Shows blood pressure history and ECG history as two swipeable pages under a sliding tab strip.
 * onCreate fills the tab titles and the two fragments, and initViews sizes the tabs from the
 * screen width and ties the strip, the pager, the titles and the fragments together. The titles
 * and fragments are kept in matching order, so tab i shows titles[i] over fragments.get(i).
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanlerio.library.ui.flyco.tablayout.SlidingTabLayout;
import com.lanlerio.library.ui.flyco.tablayout.listener.OnTabSelectListener;
import com.lanlerio.util.ScreenUtils;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.BloodPressureHistoryFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old.ECGHistoryFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.MyViewPager;

/**
 * desc: 血压与心电历史数据
 */
public class BPAndECGHistoryActivity extends BaseActivity implements OnTabSelectListener {

    public static final int REQUEST_CODE = 100;
    /**
     * Indexed in parallel with fragments: 0 is blood pressure and 1 is ECG.
     */
    private String[] titles = new String[2];
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titles[0] = getString(R.string.bp_old_bp_title);;
        titles[1] = getString(R.string.bp_old_ECG_title);;
        fragments.add(BloodPressureHistoryFragment.newInstance());
        fragments.add(ECGHistoryFragment.newInstance());
        // Both lists are filled before super.onCreate. If initViews runs inside it, the lists are
        // ready, and fragments.size() is not zero when used as a divisor.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        super.initViews();
        MyViewPager mViewPager = (MyViewPager) findViewById(R.id.view_pager);
        SlidingTabLayout titleTab = (SlidingTabLayout) findViewById(R.id.tv_title);
        mViewPager.setNoScroll(false);
        titleTab.setOnTabSelectListener(this);

        // The page limit equals the fragment count (2), so the pager is asked to keep both pages
        // alive rather than rebuild them on each switch.
        mViewPager.setOffscreenPageLimit(fragments.size());


        // A 50 dp margin, converted to pixels, on both the left and right of the tab strip.
        int margin = ScreenUtils.dip2px(this, 50);
        titleTab.setMargin(margin, 0, margin, 0);

        // The width left after both margins is split evenly, rounding down. For example, with 1080
        // px and a 150 px margin: (1080 - 300) / 2 = 390 px per tab.
        int tabWidth = (getResources().getDisplayMetrics().widthPixels - margin * 2)
                / fragments.size();
        titleTab.setTabWidthPx(tabWidth);

        // Titles and fragments are passed in the same order, which pairs each tab with its page.
        titleTab.setViewPager(mViewPager, titles, this, fragments);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to the superclass; nothing here acts on REQUEST_CODE.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bp_and_ecg_history;
    }

    /**
     * Registered as the tab listener in initViews, but selecting or reselecting a tab does nothing
     * more here.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
