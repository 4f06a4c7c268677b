/*
 * Pairs a settings view with its action. The action queries the security center, loads the cache
 * size for a Context, User and Device, and registers a device-model change listener. The view
 * receives the cache size as a long and the security-center values through callbacks.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.content.Context;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;

public interface ISettingConstruct {
    interface ISettingView extends IBaseActivity{
        /**
         * The size comes in as a long; its unit is set by the caller.
         */
        void onCacheLoadedCallback(long cacheSize);
        /**
         * 显示安心模式的值
         * @param response 集合含有每个安心模式的值
         */
        void showSecurityCenter(SecurityCenterInfoResponse response);
    }
    interface ISettingAction extends IBaseAction{
        /**
         * Returns nothing, so the values come back through showSecurityCenter.
         */
        void querySecurityCenterInfo();
        //加载缓存
        void loadCache(Context context, User user, Device device);

        /**
         * 监听一次设备型号
         */
        void registerMBChangeListener();

    }
}
