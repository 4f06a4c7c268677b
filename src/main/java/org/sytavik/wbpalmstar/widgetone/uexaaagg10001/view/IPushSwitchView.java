/*
 * A push settings screen exposes one SwitchCompat.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.SwitchCompat;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IPushSwitchView extends IBaseView {
    SwitchCompat getPush();
}
