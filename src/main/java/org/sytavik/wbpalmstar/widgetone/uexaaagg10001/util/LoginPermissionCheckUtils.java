package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.text.TextUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

/**
 * Checks before a screen that needs an account and a device: login status 6 is a WeChat sign-in
 * with no account bound; no current device means none is bound.
 */
public class LoginPermissionCheckUtils {

    /**
     * True, and the user is sent to bind an account or a device, when either is missing.
     */
    public static boolean intercept(IBaseView view) {
        if (interceptAccount(view)) {
            view.showShortMessage(R.string.sign_or_bind_account);
            view.getBaseActivity().open("SecurityGuard://account/wechatBind2");
            return true;
        }
        if (interceptDevice(view)) {
            view.showShortMessage(R.string.bind_device);
            view.getBaseActivity().open("SecurityGuard://device/bind");
            return true;
        }
        return false;
    }

    public static boolean interceptAccount(IBaseView view) {
        return view.getApp().getLoginStatus() == 6;
    }

    public static boolean interceptDevice(IBaseView view) {
        return TextUtils.isEmpty(view.getApp().getCurrentDevice().did);
    }
}
