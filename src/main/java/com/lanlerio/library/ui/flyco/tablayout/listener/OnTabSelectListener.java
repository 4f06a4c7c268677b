package com.lanlerio.library.ui.flyco.tablayout.listener;

/**
 * onTabSelect when the user taps another tab, onTabReselect when the tab already selected.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
