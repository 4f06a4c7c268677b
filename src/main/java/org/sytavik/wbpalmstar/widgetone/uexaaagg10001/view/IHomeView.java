/*
 * The home activity exposes its tab layout, fragment manager and view pager, and takes unread
 * counts, a device id to reset and security-center data to display.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v4.app.FragmentManager;

import com.lanlerio.library.ui.flyco.tablayout.CommonTabLayout;
import com.lanlerio.securitysdk.response.SecurityCenterInfoResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.MyViewPager;

public interface IHomeView extends IBaseActivity {

    CommonTabLayout getTabLayout();
    /**
     * Redeclared here so that code holding only an IHomeView can reach the support fragment
     * manager.
     */
    @Override
    FragmentManager getSupportFragmentManager();
    MyViewPager getViewPager();
    void findUserDeviceInfo();

    /**
     * Unread messages and alarm info carry separate counts, each with its own dot.
     */
    void showMsgDot(int totalUnreadCount);
    void resetDeviceInfo(String did);

    void showSecurityCenter(SecurityCenterInfoResponse response);

    void showAlarmInfoDot(int totalUnreadCount);
}
