/*
 * Fragment contract, built on IBaseFragment, that must accept an update switching a device between
 * online and offline.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.construct;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseFragment;

public interface IEquipmentMangagement extends IBaseFragment {

    /**
     * 更新智能的在线状态
     *
     * @param isOnline true在线，false离线
     */
    void updateOnlineState(boolean isOnline);
}
