/*
 * Small helpers that read the default SpUtils preferences: an ad-skip check keyed on the stored
 * login account, a mute-flag check, and a click debounce shared by the whole process.
 */
package com.lanlerio.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanlerio.config.SharedConstants;

public class SgUtils {

    // 用于过滤登录时,不需要展示广告的登录用户
    public static boolean allowSkipAdvertisement(Context mCtx) {
        // WeChat logins keep the account under a separate key. A missing account reads as "" and
        // counts as skippable.
        SpUtils mSpUtils = SpUtils.getDefault(mCtx);
        String account;
        int type = mSpUtils.getInt("LOGIN_TYPE");
        if (type == SharedConstants.LOGIN_TYPE_WECHAT) { // 三方登录
            account = mSpUtils.getString("AUTO_WX_LOGIN_ACCOUNT");
        } else {
            account = mSpUtils.getString("ACCOUNT");
        }
        return TextUtils.isEmpty(account) || "myceshi".equals(account) || "myceshi2".equals(account) || "myceshi3".equals(account);
    }

    private static long lastClickTime;

    /**
     * Locks on the class. lastClickTime moves only on accepted clicks, so taps at 0, 600 and 1100
     * ms return false, true, false.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isNotSpeak(Context mCtx) {
        return SpUtils.getDefault(mCtx).getInt("shutup_own_flag", 0) == 1;
    }
}
