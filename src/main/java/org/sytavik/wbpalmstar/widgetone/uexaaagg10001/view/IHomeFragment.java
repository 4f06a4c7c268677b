/*
 * The home fragment receives pushed data, such as a HomeDynamicBean, the current Device,
 * night-mode status and a device phone string. It also exposes a few views and a cached
 * device-model string to whatever object drives it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IHomeFragment extends IBaseView {
    void FreshHomeDynamic(HomeDynamicBean bean);

    ImageView getIvIponeMessage();

    LinearLayout getLlFamilyMembers();
    /**
     * 黑昼模式状态回调
     * @param nightMode 黑昼模式状态
     */
    void onNightModeStatus(int nightMode);
    /**
     * 设置黑昼模式
     */
    void setNightMode();

    void UpDateCurrentDevice(Device device);

    ViewGroup getContent();

    /**
     * The setter and the getter differ in name (Mode and Model), so find both when renaming.
     */
    void setCachedDeviceMode(String cachedDeviceMode);
    String getCachedDeviceModel();

    /**
     * Despite the get prefix, this method returns nothing and takes the phone string as input.
     */
    void getDevicePhone(String devicePhone);
}
