// Stands in for ViewPagerIndicator's Indicator (com.shizhefei.view.indicator): a row of tabs, one selected.
package com.shizhefei.view.indicator;

import android.view.View;

import java.util.List;

public interface Indicator {

    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Replaces the tabs; a click on a tab reports its position to listener (when not null).
     */
    void setTabs(List<View> tabs, OnItemSelectedListener listener);

    void setCurrentItem(int position);
}
