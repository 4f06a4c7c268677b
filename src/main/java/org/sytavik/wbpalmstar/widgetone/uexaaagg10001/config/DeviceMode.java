/*
 * Maps a device model string to the features the app offers for it. Each check compares the model
 * with the MODE constants by calling equals on the constant, so a null model simply fails to
 * match. As a result, checks written as exclusion lists return true for null or unknown models,
 * while checks that list models return false. EqualsModeG36A groups three models that several
 * checks exclude together.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config;

import java.util.ArrayList;
import java.util.List;

public class DeviceMode {

    public static final String MODE_NT = "nt";
    public static final String MODE_NW = "nw";
    public static final String MODE_G36A = "g36a";
    public static final String MODE_G36 = "g36";// 白色款
    public static final String MODE_G36C = "g36c";// mtk针脚
    public static final String MODE_G36F = "g36f";// 非18键类型
    public static final String MODE_R36 = "r36";// 腕表类型
    public static final String MODE_G58 = "g58";
    public static final String MODE_G65 = "g65";// 无心跳
    public static final String MODE_G66 = "g66";// 有心跳
    public static final String MODE_G69 = "g69";// iu700 有心跳，无温度
    public static final String MODE_G601 = "g601";// 有th2303，心跳,天秤11键
    public static final String MODE_G601X = "g601x";// 老450和天秤
    public static final String MODE_GV5 = "v5";// 46项目
    public static final String MODE_GXF01 = "xf01";// 117项目
    public static final String MODE_G72 = "g72";// 有心跳
    public static final String MODE_G72GRA = "g72gra";// 588旧版11键类型
    public static final String MODE_G72GRB = "g72grb";// 588旧版11键类型
    public static final String MODE_G75 = "g75";

    public static boolean EqualsModeG36A(String mode) {
        return MODE_G36A.equals(mode) || MODE_NT.equals(mode) || MODE_NW.equals(mode);
    }

    //是否是老450和天秤类型
    public static boolean isOldModel(String mode) {
        return MODE_G601X.equals(mode);
    }


    // 是否防丢提醒的
    public static boolean hasTB15(String mode) {
        return MODE_G72.equals(mode) || MODE_G75.equals(mode) || MODE_G601.equals(mode);
    }

    //是聊天
    public static boolean hasChat(String mode) {
        // For example, hasChat("nt") is false through EqualsModeG36A, hasChat("g58") is false, and
        // hasChat("g36") is true.
        return !DeviceMode.EqualsModeG36A(mode) && !MODE_G58.equals(mode) && !MODE_G72GRB.equals(mode);
    }


    //是否有拍摄照片
    public static boolean hasChatPicture(String mode) {
        return MODE_G75.equals(mode);
    }

    //是否有风格拍摄
    public static boolean hasCM(String mode) {
        return MODE_G75.equals(mode);
    }


    // 是否有勿打扰
    public static boolean hasDND(String mode) {
        // This check excludes g72gra, whereas hasChat excludes g72grb; that model is the only
        // difference between the two lists.
        return !DeviceMode.EqualsModeG36A(mode) && !MODE_G58.equals(mode) && !MODE_G72GRA.equals(mode);//比较时候需要参数置换一下 ，不然有空指针
    }


    // 是否有sos
    public static boolean hasNormalHelp(String mode) {
        return !EqualsModeG36A(mode) && !MODE_G58.equals(mode);
    }

    //是否有取消推送
    public static boolean hasRemovePush(String mode) {
        return !EqualsModeG36A(mode) && !MODE_G36F.equals(mode) && !MODE_R36.equals(mode) && !MODE_G66.equals(mode) && !MODE_G75.equals(mode) && !MODE_GXF01.equals(mode) && !MODE_GV5.equals(mode);
    }

    // 是否显示phone friends
    public static boolean hasPPFriends(String mode) {
        // Returns false for thirteen models, three of them through EqualsModeG36A; every other
        // value, including null, gets true.
        return !MODE_G36.equals(mode) && !MODE_G36C.equals(mode) && !MODE_G65.equals(mode) && !MODE_G75.equals(mode) && !MODE_G601.equals(mode)
                && !MODE_G36F.equals(mode) && !MODE_R36.equals(mode) && !MODE_G58.equals(mode) && !EqualsModeG36A(mode) && !MODE_GXF01.equals(mode)
                && !MODE_GV5.equals(mode);
    }

    //是否白色屏
    public static boolean hasWhite(String mode) {
        return MODE_G36.equals(mode);
    }

    //是否显示profile
    public static boolean hasProfileMode(String mode) {
        // Calls equals on each stored model, so a null mode gives false.
        for (String s : mProfileDeviceMode) {
            if (s.equals(mode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Public and mutable, so any change to this list changes what hasProfileMode answers. It must
     * stay above the static block that fills it, because static initializers run in text order.
     */
    public static List<String> mProfileDeviceMode = new ArrayList<>(5);

    static {
        mProfileDeviceMode.add(MODE_G36C);
        mProfileDeviceMode.add(MODE_G66);
        mProfileDeviceMode.add(MODE_G69);
        mProfileDeviceMode.add(MODE_G72);
        mProfileDeviceMode.add(MODE_G75);
        mProfileDeviceMode.add(MODE_G601);
    }

    //是否有心率
    public static boolean hasHR(String mode) {
        return MODE_G66.equals(mode);
    }

    //是否有血压和心率
    public static boolean hasHH(String mode) {
        // Unlike most checks here, it does not exclude the EqualsModeG36A group, so hasHH("nt") is
        // true.
        return !MODE_G58.equals(mode) && !MODE_G36F.equals(mode) && !MODE_R36.equals(mode) && !MODE_GXF01.equals(mode) && !MODE_GV5.equals(mode);
    }

    //是扫一扫
    public static boolean hasSY(String mode) {
        return MODE_G601.equals(mode);
    }

    /**
     * Whether the model has the class schedule without its config saying so: none has.
     */
    public static boolean hasCS(String mode) {
        return false;
    }

    //是否有闹钟
    public static boolean hasAlarmClock(String mode) {
        // Uses the same exclusions as hasNormalHelp, so the two always agree.
        return !EqualsModeG36A(mode) && !MODE_G58.equals(mode);
    }

}
