/*
 * Answers whether a device supports a feature from the capability flag fields on Device, in some
 * cases combined with model checks in DeviceMode. Most flags treat 1 as supported. For some flags,
 * -1 leads to a lookup by model, while for others -1 is itself taken as support, and each method
 * picks its own rule. hasDnd, hasAlarmClock and the switch aggregates build on other methods here,
 * so changing one flag's rule can change their results too.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import com.lanlerio.model.entity.Device;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;

public class DeviceConfigUtils {

    public static boolean hasHealth(Device device) {
        // && binds tighter than ||, so this reads as HR 1, or HR -1 with a model that has HR, or
        // the same pair for HH. For example, HR 0 with HH -1 depends only on hasHH.
        return device.HR == 1 || device.HR == -1 && DeviceMode.hasHR(device.model) || device.HH == 1 || device.HH == -1 && DeviceMode.hasHH(device.model);
    }

    public static boolean hasHealthStep(Device device) {
        return device.HH == 1 || device.HH == -1 && DeviceMode.hasHH(device.model);
    }

    public static boolean hasBpmAndBloodPressure(Device device) {
        // XY 2 makes both of the next two methods return false, so a device with XY 2 is reported
        // only by this method among the three.
        return device.XY == 2;
    }

    public static boolean hasBloodPressure(Device device) {
        return hasBpmAndBloodPressure(device) ? false : device.XY == 1;
    }

    public static boolean hasBpm(Device device) {
        // Outside the XY 2 case this uses the same HR rule as hasHealth, regardless of XY, so it
        // can be true together with hasBloodPressure.
        return hasBpmAndBloodPressure(device) ? false : device.HR == 1 || device.HR == -1 && DeviceMode.hasHR(device.model);
    }

    public static boolean hasSchedule(Device device) {
        return device.CS == 1 || device.CS == -1 && DeviceMode.hasCS(device.model);
    }

    public static boolean hasStudyCenter(Device device) {
        return device.SY == 1 || device.SY == -1 && DeviceMode.hasSY(device.model);
    }

    public static boolean hasRemoteCamera(Device device) {
        return device.CM == 1 || device.CM == -1 && DeviceMode.hasCM(device.model);
    }

    public static boolean hasTakePillsAlarm(Device device) {
        return device.DD == 1;
    }

    public static boolean hasVoiceRemind(Device device) {
        // Both 1 and 2 count as support, and any other value does not.
        return device.VD == 1 || device.VD == 2;
    }

    public static boolean hasTouchFriends(Device device){
        return device.PP == 1;
    }

    public static boolean hasFL(Device device) {
        return device.FL == 1 || device.FL == -1 && DeviceMode.hasRemovePush(device.model);
    }

    public static boolean hasProfiles(Device device) {
        return device.MO == 1 || device.MO == -1 && DeviceMode.hasProfileMode(device.model);
    }

    public static boolean hasDnd(Device device) {
        // Needs the model to allow it and DC to be 1 or -1. hasAlarmClock pairs its model check
        // with AC in the same way.
        return DeviceMode.hasDND(device.model) && hasDC(device);
    }

    public static boolean hasAlarmClock(Device device) {
        return DeviceMode.hasAlarmClock(device.model) && hasAC(device);
    }

    public static boolean hasPhoneBook(Device device) {
        // Any nonzero TB counts, including -1, 2 and 3, while hasTelBook15 and hasTelBookX narrow
        // this to particular values.
        return device.TB != 0;
    }

    public static boolean hasFallReminds(Device device) {
        return device.SD == 1;
    }

    public static boolean hasVideoChat(Device device) {
        return device.RY == 1;
    }

    public static boolean hasAPPSendWrite(Device device) {
        return device.DX == 1;
    }


    public static boolean hasWifi(Device device) {
        return device.WF == 1;
    }

    public static boolean hasSwitch(Device device) {
        return device.PH == 1 || device.WX == 1;
    }

    public static boolean hasWX(Device device){
        return device.WX == 1;
    }

    public static boolean hasPH(Device device){
        return device.PH == 1;
    }

    public static boolean hasRW(Device device){
        return device.RW == 1;
    }

    public static boolean hasMT(Device device){
        // Here -1 counts as supported with no model lookup.
        return device.MT == 1 || device.MT == -1;
    }

    public static boolean hasTelBookX(Device device) {
        return device.TB == 3;
    }

    public static boolean hasTelBook15(Device device) {
        // Here -1 falls back to the model table, unlike hasTelBookX, which needs TB to be exactly
        // 3.
        return device.TB == 2 || (device.TB == -1 && DeviceMode.hasTB15(device.model));
    }

    public static boolean hasFollowMode(Device device) {
        return device.YF != 0;
    }


    public static boolean hasHF(Device device) {
        return device.HF == 1;
    }

    public static boolean hasJX(Device device) {
        return device.JX == 1;
    }

    public static boolean hasWL(Device device){
        return device.WL == 1;
    }

    public static boolean noWL(Device device){
        // True only for WL 2, so WL 0 or -1 makes both hasWL and noWL false.
        return device.WL == 2;
    }

    public static boolean hasXD(Device device){
        return device.XD == 1;
    }

    public static boolean hasXL(Device device){
        return device.XL == 1;
    }

    public static boolean hasSM(Device device){
        return device.SM == 1;
    }

    public static boolean hasBQ(Device device){
        return device.BQ == 1;
    }

    public static boolean hasQQ(Device device){
        return device.QQ == 1;
    }

    public static boolean hasDL(Device device){
        return device.DL == 1;
    }

    public static boolean hasHT(Device device){
        return device.HT == 1;
    }

    public static boolean hasSwitchs(Device device){
        // Equals hasOtherSwitchs plus hasFL, whose -1 case consults the model.
        return hasFL(device) || hasWX(device) || hasPH(device) || hasQQ(device) || hasDL(device) || hasHT(device) || hasDW(device) || hasJT(device);
    }

    public static boolean hasOtherSwitchs(Device device){
        return hasWX(device) || hasPH(device) || hasQQ(device) || hasDL(device) || hasHT(device) || hasDW(device) || hasJT(device);
    }

    public static boolean hasSOS(Device device){
        /**g72gra没有紧急求救模式**/
        return !"g72gra".equals(device.model);
    }

    public static boolean hasSleep(Device device){
        /**g72grb没有睡眠模式**/
        return !"g72grb".equals(device.model);
    }

    public static boolean hasDW(Device device){
        return device.DW == 1;
    }

    public static boolean hasOnOff(Device device){return device.OF==1;}

    public static boolean hasIccid(Device device){
        return device.IN==1;
    }

    public static boolean hasFA(Device device){
        return device.FA==1;
    }

    /**
     * 判断电子围栏的功能
     */
    public static boolean hasFD(Device device){
        return device.FD==1 || device.FD == -1;
    }

    /**
     * 判断语音电话簿
     */
    public static boolean hasCT(Device device){
        return device.CT==1||device.CT == -1;
    }

    /**
     * 判断学习模式
     */
    public static boolean hasSO(Device device){
        return device.SO==1 || device.SO == -1;
    }

    /**
     * 判断勿扰模式
     */
    public static boolean hasME(Device device){
        return device.ME==1 || device.ME == -1;
    }

    /**
     * 判断语音勿扰
     */
    public static boolean hasLR(Device device){
        return device.LR==1 || device.LR == -1;
    }

    /**
     * 判断电源设置
     */
    public static boolean hasTO(Device device){
        return device.TO==1 || device.TO == -1;
    }

    /**
     * 判断自动接听
     */
    public static boolean hasRR(Device device){
        return device.RR==1;
    }
    /**
     * 判断是否有闹钟设置
     */
    public static boolean hasAC(Device device){
        return device.AC==1 || device.AC ==-1;
    }

    /**
     * 判断是否有免打扰设置
     */
    public static boolean hasDC(Device device){
        return device.DC==1 || device.DC ==-1;
    }

    /**
     * 紧急求救联系人个数设置
     */
    public static boolean hasJT(Device device){
        return device.JT==1;
    }

    /**
     * 判断自动录音功能
     */
    public static boolean hasRD(Device device){
        return device.RD==1;
    }

    /**
     * 判断远程体检功能
     */
    public static boolean hasRemoteMeasure(Device device){
        return device.CL == 1;
    }

    /**
     * 判断视频组件的使用
     */
    public static boolean hasCM(Device device){
        // Any nonzero CM counts here, while hasRemoteCamera accepts only 1, or -1 with a model
        // check.
        return device.CM != 0;
    }

    public static boolean hasSleepMode(Device device){
        return device.XM == 1;
    }
    /**
     * 判断护眼模式
     */
    public static boolean hasNightMode(Device device){
        return device.YJ ==1;
    }

}
