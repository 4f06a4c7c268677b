/*
 * Declares, on IBaseView, getters for two SwitchCompat toggles and two plain views named remind
 * and falls.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IFallsOldView extends IBaseView {
    SwitchCompat getSwitchCompat();
    SwitchCompat getSwitchCalls();
    View getRemind();
    View getFalls();
}
