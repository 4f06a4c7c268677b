/*
 * Declares switch callbacks: one commits an on/off state with an id, and one reports a queried
 * state.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IBpSettingOldView extends IBaseView {
    void commitSwitchStatus(boolean isOn, String id);

    void querySwitchStatus(boolean isOn);
}
