/*
 * Hosts the question and email setup pages as tabs over a pager. onCreate decides from intent
 * extras which pages exist: if either item is already set, only the page for the requested mode is
 * built and the tab strip is styled as a plain title; otherwise both pages are built and the
 * requested one is selected. The titles and fragments prepared in onCreate feed the tab layout in
 * initViews, and updateFragmentStatus lets a page refresh by position.
 */
package com.lanlerio.aqsh.ui.security.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.security.action.SecurityQuestionAction;
import com.lanlerio.aqsh.ui.security.fragment.SecurityEmailFragment;
import com.lanlerio.aqsh.ui.security.fragment.SecurityQuestionFragment;
import com.lanlerio.aqsh.ui.security.view.ISecurityQuestionConstruct;
import com.lanlerio.library.ui.flyco.tablayout.SlidingTabLayout;
import com.lanlerio.library.ui.flyco.tablayout.listener.OnTabSelectListener;
import com.lanlerio.library.ui.widget.MyViewPager;
import com.lanlerio.util.ScreenUtils;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class SecurityQuestionActivity extends BaseActivity<ISecurityQuestionConstruct.ISecurityQuestionAction> implements ISecurityQuestionConstruct.ISecurityQuestionView, OnTabSelectListener {

    public static final int DEFAULT_QUESTION = 0;
    public static final int DEFAULT_EMAIL = 1;
    private SlidingTabLayout mTabLayout;
    private int mCurrentTab = 0;
    private boolean mIsValidated = false;
    /**
     * Index 0 always holds the first tab's title; index 1 is filled only when both pages are
     * shown.
     */
    private String[] mTitles = new String[2];
    /**
     * Page order matches mTitles; updateFragmentStatus indexes into this list by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public ISecurityQuestionConstruct.ISecurityQuestionAction getAction() {
        return new SecurityQuestionAction(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode defaults to question when "param" is absent; "param2" and "param3" say whether
        // the question and email are already set.
        mCurrentTab = getIntent().getIntExtra("param", DEFAULT_QUESTION);
        boolean isMBQuestion = getIntent().getBooleanExtra("param2", false);
        boolean isMBEmail = getIntent().getBooleanExtra("param3", false);
        // Once either is set, only the chosen item is edited, and its page is told whether the
        // other exists: an email page gets isMBQuestion, a question page gets isMBEmail.
        mIsValidated = isMBQuestion || isMBEmail;
        if (mIsValidated) {
            if (mCurrentTab == DEFAULT_EMAIL) {
                mTitles[DEFAULT_QUESTION] = getString(R.string.security_mail);
                mFragments.add(SecurityEmailFragment.newInstance(isMBQuestion));
            } else if (mCurrentTab == DEFAULT_QUESTION) {
                mTitles[DEFAULT_QUESTION] = getString(R.string.security_question);
                mFragments.add(SecurityQuestionFragment.newInstance(isMBEmail));
            }
        } else {
            mTitles[DEFAULT_QUESTION] = getString(R.string.security_question);
            mTitles[1] = getString(R.string.security_mail);
            // Fresh setup passes false to both pages, since neither item exists yet.
            mFragments.add(SecurityQuestionFragment.newInstance(false));
            mFragments.add(SecurityEmailFragment.newInstance(false));
        }
        // super.onCreate runs only after both lists are filled, so they are complete before the
        // base class starts.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        super.initViews();
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tv_title);
        MyViewPager viewPager = (MyViewPager) findViewById(R.id.view_pager);
        viewPager.setNoScroll(false);
        mTabLayout.setOnTabSelectListener(this);
        // Keeping as many offscreen pages as there are fragments holds every page in memory, so
        // input on one tab survives switching.
        viewPager.setOffscreenPageLimit(mFragments.size());
        int margin = ScreenUtils.dip2px(this, 50);
        mTabLayout.setMargin(margin, 0, margin, 0);
        // Tabs share the width left after both margins; for example a 1080 px screen at density 3
        // gives a 150 px margin, so (1080 - 300) / 2 = 390 px per tab, or 780 px for a single tab.
        mTabLayout.setTabWidthPx((getResources().getDisplayMetrics().widthPixels - margin * 2) / mFragments.size());
        mTabLayout.setViewPager(viewPager, mTitles, this, mFragments);
        if (mIsValidated) {
            // With a single page, a transparent indicator and white text in both states make the
            // tab read as a fixed title.
            mTabLayout.setIndicatorColor(Color.parseColor("#00000000"));
            mTabLayout.setTextSelectColor(ResourcesCompat.getColor(getResources(), R.color.white, getTheme()));
            mTabLayout.setTextUnselectColor(ResourcesCompat.getColor(getResources(), R.color.white, getTheme()));
        } else {
            // Selects the page matching the requested mode; mode 1 opens on the email tab, mode 0
            // on the question tab.
            if (mCurrentTab == DEFAULT_EMAIL) {
                mTabLayout.setCurrentTab(1);
            } else if (mCurrentTab == DEFAULT_QUESTION) {
                mTabLayout.setCurrentTab(0);
            }
        }
    }

    public SlidingTabLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

    }

    public void updateFragmentStatus(int position) {
        // position must be below mFragments.size(), which is 1 when only one page was built; each
        // page refreshes the other item's state, the question page its email state and the email
        // page its question state.
        Fragment fragment = mFragments.get(position);
        if (fragment instanceof SecurityQuestionFragment) {
            ((SecurityQuestionFragment) fragment).updateHaveMBEmail();
        } else if (fragment instanceof SecurityEmailFragment) {
            ((SecurityEmailFragment) fragment).updateHaveMBQuestion();
        }

    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_security;
    }
}
