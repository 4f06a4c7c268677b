/*
 * Exposes a time-slot label, an on/off switch, a time layout view and a refresh layout, so another
 * component can bind and update them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface ISleepCalView extends IBaseView {

    TextView getTvTimeSlot();

    SwitchCompat getCbSwitch();

    View getTimeLayout();

    MaterialRefreshLayout getRefreshLayout();

}
