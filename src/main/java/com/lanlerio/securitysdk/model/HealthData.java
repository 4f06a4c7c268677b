/*
 * Plain data holder for one day's health figures on a device: steps, turnover count, weight, a
 * target step count and a separate step figure. toString prints every field, which is handy for
 * logging.
 */
package com.lanlerio.securitysdk.model;

public class HealthData  {

    public long id;
    public int step;
    public int turnover;
    public float weight;
    public int device_info_id;
    public String currentday;
    // 计步器返回的目标步数，翻身数无目标

    public int targetstep;

    // 计步器单独算的步数，参考

    public int stepover;

    @Override
    public String toString() {
        // The day string is quoted in the output, so an empty or null day stays visible, for
        // example currentday='null'.
        return "HealthData{" +
                "id=" + id +
                ", step=" + step +
                ", turnover=" + turnover +
                ", weight=" + weight +
                ", device_info_id=" + device_info_id +
                ", currentday='" + currentday + '\'' +
                ", targetstep=" + targetstep +
                ", stepover=" + stepover +
                '}';
    }


}
