/*
 * Status-layout activity contract for an alarm clock list, exposing its SwipeToLoadLayout,
 * RecyclerView, confirm and right-hand buttons, and the clock type.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseStatusLayoutActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.Button;

public interface IAlarmClockView extends IBaseStatusLayoutActivity {

    /**
     * Interface fields are implicitly public static final, so this key is shared by all
     * implementers and callers.
     */
    public static final String KEY_TYPE="key_type";

    SwipeToLoadLayout getRefreshLayout();

    /**
     * Returns the app's own ui.widget.Button, not android.widget.Button.
     */
    Button getBtnOk();

    View getRightBtn();

    RecyclerView getRecyclerView();

    int getClockType();
}
