/*
 * Dialog-fragment contract notified with the updated UserDeviceInfo after a modification succeeds.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.UserDeviceInfo;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.IBaseDialogFragment;

public interface IAccountManagerView extends IBaseDialogFragment {

    void modifySuccessed(UserDeviceInfo deviceInfo);
}
