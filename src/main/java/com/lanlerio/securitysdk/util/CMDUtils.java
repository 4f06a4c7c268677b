/*
 * Builds device command strings, each naming the device by did and a command code. Arguments are
 * appended raw, URL-encoded, passed through StringUtils helpers, or stripped of colons and dashes.
 * Every method is static and keeps no state. Some codes are shared by several builders: D169
 * carries free text and two status queries, D15 and D16 each have two overloads, and D127 is built
 * twice with its keys in different orders.
 */
package com.lanlerio.securitysdk.util;

import android.text.TextUtils;

import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.OnOffInfo;
import com.lanlerio.model.entity.Reminder;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Every builder returns a relative query string of the form test?dev_id=...&com=Dnn&paramN=....
 * Null inputs are appended as the text "null", except where a method is called on them, which
 * throws.
 */
public class CMDUtils {

    /**
     * Numbers use Java's default conversion and nothing is encoded. For example, lat 22.5 gives
     * param2=22.5, and a whole value such as 22.0 keeps its .0.
     */
    public static String getUpRailCmd(String did, int disanceMeter, double lat, double lon) {
        return "test?dev_id=" + did + "&com=D31&param1=" + disanceMeter + "&param2=" + lat + "&param3=" + lon;
    }

    /**
     * The name goes through StringUtils.toHexString rather than URL encoding.
     */
    public static String getUpNicknameCmd(String did, String erName) {
        return "test?dev_id=" + did + "&com=D30&param1=" + StringUtils.toHexString(erName);
    }

    /**
     * This is the only builder that uses URLEncoder, which turns spaces into + and percent-encodes
     * the UTF-8 bytes; the other builders use StringUtils.encodeURIComponent.
     */
    public static String getCenterNumberCmd(String did, String numberAndName) {
        try {
            String nameAndNumber = URLEncoder.encode(numberAndName, "utf-8");

            return "test?dev_id=" + did + "&com=D5&param1=" + nameAndNumber;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on Java platforms, so this branch is not expected to run;
            // if it did, the method would return null instead of a command.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * open is appended as a plain int, here and in the other single-int builders.
     */
    public static String getLowBatteryOpenCmd(String did, int open) {
        return "test?dev_id=" + did + "&com=D10&param1=" + open;
    }

    public static String getSosOpenCmd(String did, int open) {
        return "test?dev_id=" + did + "&com=D19&param1=" + open;
    }

    public static String getRemoveOpenCmd(String did, int open) {
        return "test?dev_id=" + did + "&com=D28&param1=" + open;
    }

    /**
     * Name and password are encoded but encryption is appended raw. Note the order: param2 carries
     * encryption and param3 carries the password.
     */
    public static String getSendWifiCmd(String did, String wifiName, String wifiPwd, String encryption) {
        return "test?dev_id=" + did + "&com=D82&param1=" + StringUtils.encodeURIComponent(wifiName) + "&param2=" + encryption + "&param3=" + StringUtils.encodeURIComponent(wifiPwd);
    }

    /**
     * No builder in this class reads these constants; getWorkModeCmd writes the same D1 literally.
     */
    public final static String CMD_WORKMODE = "D1";
    public final static String CMD_TEL1 = "D54";
    public final static String CMD_TEL2 = "D55";
    public final static String CMD_TEL3 = "D68";
    public final static String CMD_WHITE1 = "D24";
    public final static String CMD_WHITE2 = "D25";

    /**
     * Builds the same D82 string as getSendWifiCmd, except that name and password are appended
     * without encoding, so they must already be in the form the device expects.
     */
    public static String sendVolume(String did, String wifiName, String wifiPwd, String encryption) {
        return "test?dev_id=" + did + "&com=D82&param1=" + wifiName + "&param2=" + encryption + "&param3=" + wifiPwd;
    }

    public static String getWorkModeCmd(String did, int profile) {
        return "test?dev_id=" + did + "&com=D1&param1=" + profile;
    }

    /**
     * Returns only the parameter fragment, without path, device or code; a null Integer prints as
     * param1=null.
     */
    public static String getWorkModeParam(Integer profile) {
        return "param1=" + profile;
    }

    public static String getRemoteCaptureCmd(String did) {
        return "test?dev_id=" + did + "&com=D75";
    }

    public static String getSignUpCmd(String did, String distance, String calories) {
        return "test?dev_id=" + did + "&com=D33&param1=" + distance + "&param2=" + calories;
    }

    /**
     * Each start/end pair loses its colons and is joined, so 08:00 and 09:30 give param1=08000930.
     */
    public static String getStepTimeCmd(String did, String startTime, String endTime, String startTime1, String endTime1, String startTime2, String endTime2) {
        return "test?dev_id=" + did + "&com=D16&param1=" + startTime.replaceAll(":", "") + endTime.replaceAll(":", "") + "&param2=" + startTime1.replaceAll(":", "") + endTime1.replaceAll(":", "") + "&param3=" + startTime2.replaceAll(":", "") + endTime2.replaceAll(":", "");
    }

    /**
     * Colons are stripped from the two times, then colons and dashes are stripped from the whole
     * string, which also removes any dash inside did. For example, 22:00 and 07:00 give
     * param1=22000700.
     */
    public static String getUpSleepTimeCmd(String did, String startTime, String endTime) {
        return ("test?dev_id=" + did + "&com=D15&param1=" + startTime.replaceAll(":", "") + endTime.replaceAll(":", "")).replaceAll(":", "").replaceAll("-", "");
    }

    public static String getLoveHeartCmd(String did, int open) {
        return "test?dev_id=" + did + "&com=D23&param1=" + open;
    }

    public static String getLookForWatchCmd(String did) {
        return "test?dev_id=" + did + "&com=D12";
    }

    /**
     * Colons and dashes are stripped from each part separately, so 08:00 gives 0800 and a weekInfo
     * of 1-2-3 gives 123.
     */
    public static String getUpClassModeCmd(String did, String startTime, String endTime, String weekInfo) {
        return "test?dev_id=" + did + "&com=D20&param1=" + startTime.replaceAll(":", "").replaceAll("-", "") + "&param2=" + endTime.replaceAll(":", "").replaceAll("-", "") + "&param3=" + weekInfo.replaceAll(":", "").replaceAll("-", "");
    }

    /**
     * The parameter name comes from id, so id 2 gives param2. The value is the hour without its
     * colon, then 2 if open or 1 if closed, then type only when open, then week only when open and
     * type equals AlarmClock.TYPE_DIY. For example, 07:30 closed gives 07301; open with a non-DIY
     * type 3 gives 073023.
     */
    public static String getClockSettingCmd(String did, String id, String hour, boolean open, int type, String week) {
        return "test?dev_id=" + did + "&com=D21&param" + id + "=" + hour.replace(":", "") + (open ? "2" : "1") + (open ? type : "") + ((open && type == AlarmClock.TYPE_DIY) ? week : "");
    }

    /**
     * Same value layout as getClockSettingCmd, sent under D87 instead of D21.
     */
    public static String getDragClockSettingCmd(String did, String id, String hour, boolean open, int type, String week) {
        return "test?dev_id=" + did + "&com=D87&param" + id + "=" + hour.replace(":", "") + (open ? "2" : "1") + (open ? type : "") + ((open && type == AlarmClock.TYPE_DIY) ? week : "");
    }

    public static String getSendTextCmd(String did, String text) {
        return "test?dev_id=" + did + "&com=D22&param1=" + StringUtils.toHexString(text);
    }

    /**
     * Same text form as getSendTextCmd, but under D169, which isDeviceLine and isDeviceLineLogout
     * also use.
     */
    public static String getSendTextCmdNew(String did, String text) {
        return "test?dev_id=" + did + "&com=D169&param1=" + StringUtils.toHexString(text);
    }

    /**
     * All three parameters are always written, each encoded on its own.
     */
    public static String getSosNumberCmd(String did, String number1, String number2, String number3) {
        return "test?dev_id=" + did + "&com=D7&param1=" + StringUtils.encodeURIComponent(number1)
                + "&param2=" + StringUtils.encodeURIComponent(number2) + "&param3=" + StringUtils.encodeURIComponent(number3);
    }

    /**
     * The phone number is appended raw, unlike the encoded SOS numbers.
     */
    public static String getSendMonitorCmd(String did, String phone) {
        return "test?dev_id=" + did + "&com=D18&param1=" + phone;
    }

    public static String getRemoteShutDownCmd(String did) {
        return "test?dev_id=" + did + "&com=D17";
    }

    public static String getProfileCmd(String did, int flag) {
        return "test?dev_id=" + did + "&com=D57&param1=" + flag;
    }

    /**
     * A non-empty id selects D76 with that id; a null or empty id, as TextUtils.isEmpty judges it,
     * switches to D67 with no parameter.
     */
    public static String getDeleteFriendCmd(String did, String id) {
        if (!TextUtils.isEmpty(id)) {
            return "test?dev_id=" + did + "&com=D76&param1=" + id;
        } else {
            return "test?dev_id=" + did + "&com=D67";
        }
    }

    /**
     * Only %s with String arguments is used, so the default locale does not change the output.
     */
    public static String getLocationCmd(String did) {
        return String.format(Locale.getDefault(), "test?dev_id=%1$s&com=D3", did);
    }

    public static String getCourseCmd(String did, String weekStamp, String info) {
        return String.format(Locale.getDefault(), "test?dev_id=%1$s&com=D79&param1=%2$s&param2=%3$s", did, weekStamp, StringUtils.toHexString(info));
    }

    /**
     * true gives param1=1 and false gives param1=0; Locale.US keeps %d in ASCII digits.
     */
    public static String getStudySwitchCmd(String did, boolean open) {
        return String.format(Locale.US, "test?dev_id=%1$s&com=D80&param1=%2$d", did, open ? 1 : 0);
    }

    /**
     * %s formats bpm through Integer.toString, so the digits stay ASCII whatever the default
     * locale.
     */
    public static String getSendBpmCmd(String did, int bpm) {
        return String.format(Locale.getDefault(), "test?dev_id=%1$s&com=D73&param1=%2$s", did, bpm);
    }


    /**
     * dev_id takes argument 5, so the indexes do not follow the order in the string. param1 is the
     * date as yyyy.MM.dd. param2 joins HH:mm, open and type with dashes and adds -week only for
     * Reminder.TYPE_DIY, e.g. 08:15-1-2 for open 1 and a non-DIY type 2. param3 is the content
     * after toHexString, and param4 is the id. Because open and type go through %d, any
     * non-integral value throws IllegalFormatConversionException.
     */
    public static String getRemindCmd(Reminder reminder) {
        return String.format(Locale.getDefault(), "test?dev_id=%5$s&com=D88&param1=%1$s&param2=%2$s&param3=%3$s&param4=%4$s",
                DateUtils.getFormatDate("yyyy.MM.dd", reminder.date),
                String.format(Locale.US, "%1$s-%2$d-%3$d%4$s", DateUtils.getFormatDate("HH:mm", reminder.date), reminder.open, reminder.type, reminder.type == Reminder.TYPE_DIY ? "-" + reminder.week : ""),
                StringUtils.toHexString(reminder.content),
                String.valueOf(reminder.id),
                reminder.did);
    }

    /**
     * Only id and did are read from the reminder.
     */
    public static String getDeleteReminderCmd(Reminder reminder) {
        return String.format(Locale.getDefault(), "test?dev_id=%2$s&com=D89&param1=%1$s", String.valueOf(reminder.id),
                reminder.did);
    }

    public static String getDeleteRailInfo(String did) {
        return String.format(Locale.getDefault(), "test?dev_id=%1$s&com=D32", did);
    }

    public static String getSendBloodPresureCmd(String did, int presure) {
        return String.format(Locale.getDefault(), "test?dev_id=%1$s&com=D95&param1=%2$s", did, presure);
    }

    public static String getSearchWifiCmd(String did) {
        return String.format(Locale.getDefault(), "test?dev_id=%1$s&com=D127", did);
    }

    public static String getSearchCurrentWifiCmd(String did) {
        return String.format(Locale.getDefault(), "test?dev_id=%1$s&com=D129", did);
    }

    /**
     * type is a byte written with %d. A positive value gets an encoded + prefix, while zero and
     * negatives get none; a negative keeps its own minus sign. The value passes through
     * String.valueOf, then StringUtils.subZeroAndDot, then encodeURIComponent, in that order.
     */
    public static String createTimeZoneCmd(String did, byte type, float value) {
        return String.format(Locale.US, "test?dev_id=%1$s&com=D35&param1=%2$d&param2=%3$s%4$s",
                did, type, value > 0 ? StringUtils.encodeURIComponent("+") : "", StringUtils.encodeURIComponent(String.format(Locale.getDefault(), "%1$s", StringUtils.subZeroAndDot(String.valueOf(value)))));
    }

    public static String getPetLampCmd(String did) {
        return "test?dev_id=" + did + "&com=D147";
    }

    public static String getFactorydefaultCmd(String did) {
        return "test?dev_id=" + did + "&com=D43";
    }

    public static String getRemoteRecordCmd(String did) {
        return "test?dev_id=" + did + "&com=D58";
    }

    /**
     * typeMode and operation are appended raw.
     */
    public static String getRechargeOrFlow(String did, String typeMode, String operation) {
        return "test?dev_id=" + did + "&com=D142&param1=" + typeMode + "&param2=" + operation;
    }

    /**
     * Same D127 code as getSearchWifiCmd, but with com placed before dev_id.
     */
    public static String getWifiInfo(String did) {
        return "test?com=D127&dev_id=" + did;
    }

    /**
     * One-argument overload: colons and dashes are stripped from time and then again from the
     * whole string, so a dash in did is removed too. For example, 22:00-07:00 gives
     * param1=22000700.
     */
    public static String getUpSleepTimeCmd(String did, String time) {
        return ("test?dev_id=" + did + "&com=D15&param1=" + time.replaceAll(":", "").replaceAll("-", "")).replaceAll(":", "").replaceAll("-", "");
    }

    /**
     * Three-range overload: each range loses its colons and dashes, so 08:00-12:00 gives 08001200.
     */
    public static String getStepTimeCmd(String did, String time, String time1, String time2) {
        return "test?dev_id=" + did + "&com=D16&param1=" + time.replaceAll(":", "").replaceAll("-", "") + "&param2=" + time1.replaceAll(":", "").replaceAll("-", "") + "&param3=" + time2.replaceAll(":", "").replaceAll("-", "");
    }

    /**
     * Reads did from the device and six fields from onOffInfo, all appended unencoded in the order
     * hour, mint, status, num, type, week.
     */
    public static String getOnOffItem(Device mChooseDevice, OnOffInfo onOffInfo) {

        return "test?com=D151&dev_id=" + mChooseDevice.did + "&param1=" + onOffInfo.hour + "&param2=" + onOffInfo.mint + "&param3=" + onOffInfo.status + "&param4=" + onOffInfo.num + "&param5=" + onOffInfo.type + "&param6=" + onOffInfo.week;
    }

    /**
     * Uses D160, whereas getFactorydefaultCmd, whose name differs only in case, uses D43.
     */
    public static String getFactoryDefaultCmd(String did) {
        return "test?dev_id=" + did + "&com=D160";
    }

    public static String getRemoteOpenCmd(String did) {
        return "test?dev_id=" + did + "&com=D2";
    }

    /**
     * Appends *QUERY to did and sends the result through toHexString under D169.
     */
    public static String isDeviceLine(String did) {
        return "test?dev_id=" + did + "&com=D169&param1=" + StringUtils.toHexString(did + "*QUERY");
    }

    /**
     * Same as isDeviceLine, with *LOGOUT as the suffix.
     */
    public static String isDeviceLineLogout(String did) {
        return "test?dev_id=" + did + "&com=D169&param1=" + StringUtils.toHexString(did + "*LOGOUT");
    }
}
