/*
 * Exposes a refresh layout, a list, two switches and two text views, so other code can load the
 * list and bind the remaining widgets.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.widget.Switch;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IStudyCenterView extends IBaseView {

    MaterialRefreshLayout getRefreshLayout();

    RecyclerView getRvEduList();

    /**
     * Returns the platform Switch type, not SwitchCompat as the other views here use.
     */
    Switch getSwitchStudy();

    Switch getSwitchWifi();

    TextView getViewSetting();

    TextView getViewToWifi();

}
