/*
 * Activity contract that takes UserDeviceInfo lists through two setters, a size count through
 * refreshUi, and a parameterless refreshLayout.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import com.lanlerio.model.entity.UserDeviceInfo;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface IAuthorDeviceView extends IBaseActivity {

    void setRequestData(List<UserDeviceInfo> datas);

    void refreshLayout();

    void refreshUi(int size);

    void setData(List<UserDeviceInfo> datas);
}
