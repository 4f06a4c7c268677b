/*
 * View contract whose updateSettingUI rebuilds the do-not-disturb slot rows from a Setting.
 */
package com.lanlerio.aqsh.ui.dnd;

import com.lanlerio.model.entity.Setting;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IDndView extends IBaseActivity {
    void updateSettingUI(Setting setting);
}
