/*
 * Copies a map of string settings onto the integer switch fields of a Device, one key per field,
 * by changing the device in place. For most keys only the exact strings a field allows ("1", and
 * for some fields "2" or "3") are recognised, and any other present value, including null, becomes
 * 0. When a key is missing, the outcome depends on the field: some fall back to 0, some to -1,
 * some to a per-model default looked up through DeviceMode on device.model, and a few keep their
 * earlier value. The blocks run from top to bottom, and XD and XL are each written twice, so the
 * device keeps the result of the later block.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import com.lanlerio.model.entity.Device;

import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;

public class DeviceParseUtils {

    /**
     * Returns nothing and changes only the device passed in. A null config leaves the device
     * untouched. With a non-null config, a null device throws NullPointerException at the first
     * assignment. device.model should already be set, because the missing-key defaults for CM, SY,
     * HR, AB, CS and HH are read from it.
     */
    public static void parseConfig(Device device, Map<String, String> config) {
        if (config != null) {

            //跌倒报警
            //0:关闭 1:开启 2:仅闹钟
            if (config.containsKey("DD")) {
                // Each match uses "1".equals(...), so a null value or an unknown string never
                // throws and falls through to 0. For example, DD="2" gives 2, while DD="5" or DD="
                // 1" gives 0.
                if ("1".equals(config.get("DD"))) {
                    device.DD = 1;
                } else if ("2".equals(config.get("DD"))) {
                    device.DD = 2;
                } else {
                    device.DD = 0;
                }
            } else {
                // A missing DD key resets the field to 0 instead of keeping the value the device
                // already had.
                device.DD = 0;
            }

            //语音留言
            //0:不开启留言 1:开启留言
            if (config.containsKey("VD") && "1".equals(config.get("VD"))) {
                device.VD = 1;
            } else if (config.containsKey("VD") && "2".equals(config.get("VD"))) {
                device.VD = 2;
            } else {
                // This branch is reached both when VD is missing and when its value is anything
                // other than "1" or "2". The repeated containsKey tests above make those two cases
                // behave the same.
                device.VD = 0;
            }

            //SOS一键通话
            //0:关闭SOS一键通话 1:开启SOS一键通话
            if (config.containsKey("CM")) { //数据库中有值
                if ("1".equals(config.get("CM"))) {
                    device.CM = 1;
                } else {
                    device.CM = 0;
                }
            } else {
                // A stored CM value always wins, even an unknown one, which maps to 0. Only when
                // the key is missing does the model decide: 1 if DeviceMode.hasCM(device.model) is
                // true, otherwise 0.
                if (DeviceMode.hasCM(device.model)) { //数据库中无值，按机型取默认值
                    device.CM = 1;
                } else {
                    device.CM = 0;
                }
            }

            //疼痛报警
            //0:关闭 1:开启
            if (config.containsKey("SY")) {
                if ("1".equals(config.get("SY"))) {
                    device.SY = 1;
                } else {
                    device.SY = 0;
                }
            } else {
                // Same rule as CM (the stored value first, then the model default), here decided
                // by hasSY.
                if (DeviceMode.hasSY(device.model)) { //数据库中无值，按机型取默认值
                    device.SY = 1;
                } else {
                    device.SY = 0;
                }
            }


            //心率监控
            //0:关闭 1:开启
            if (config.containsKey("HR")) {
                if ("1".equals(config.get("HR"))) {
                    device.HR = 1;
                } else {
                    device.HR = 0;
                }
            } else {
                // Same rule as CM, decided by hasHR.
                if (DeviceMode.hasHR(device.model)) { //数据库中无值，按机型取默认值
                    device.HR = 1;
                } else {
                    device.HR = 0;
                }
            }

            //蓝牙灵敏度
            //0:低 1:高
            if (config.containsKey("XL")) {
                if ("1".equals(config.get("XL"))) {
                    device.XL = 1;
                } else {
                    device.XL = 0;
                }
            } else {
                // This 0 is not final. The later XL block runs afterwards and sets -1 when the key
                // is missing. When the key is present, both blocks give 1 for "1" and 0 for
                // anything else, so the result is the same.
                device.XL = 0;
            }

            //蓝牙断开警报
            //0:关闭 1:开启
            if (config.containsKey("XD")) {
                if ("1".equals(config.get("XD"))) {
                    device.XD = 1;
                } else {
                    device.XD = 0;
                }
            } else {
                // Overwritten further down: when XD is missing, the later XD block sets -1, so
                // this 0 does not survive the call.
                device.XD = 0;
            }

            //0:关闭 1:开启
            if (config.containsKey("AB")) {
                if ("1".equals(config.get("AB"))) {
                    device.AB = 1;
                } else {
                    device.AB = 0;
                }
            } else {
                // There is no else branch here. If AB is missing and hasWhite(model) is false, AB
                // keeps whatever value the Device held before the call.
                if (DeviceMode.hasWhite(device.model)) {
                    device.AB = 1;
                }
            }

            //打开追踪模式自动校时
            //0:不校时 1:校时
            if (config.containsKey("CS")) {
                if ("1".equals(config.get("CS"))) {
                    device.CS = 1;
                } else {
                    device.CS = 0;
                }
            } else {
                // As with AB, a missing CS key on a model where hasCS is false leaves the previous
                // CS value in place.
                if (DeviceMode.hasCS(device.model)) {
                    device.CS = 1;
                }
            }

            //电力省电开关
            //0:省电开 1:关
            if (config.containsKey("HH")) {
                if ("1".equals(config.get("HH"))) {
                    device.HH = 1;
                } else {
                    device.HH = 0;
                }
            } else {
                // The model default is applied only when HH is missing; a stored HH value, even an
                // unknown one, is used instead.
                if (DeviceMode.hasHH(device.model)) {
                    device.HH = 1;
                } else {
                    device.HH = 0;
                }
            }

            //震动时间
            //0:无震动 1:震动1S 2:震动3S 3:震动7S
            if (config.containsKey("TB")) {
                if ("1".equals(config.get("TB"))) {
                    // TB accepts three nonzero values. For example, "3" gives 3, and any other
                    // present string, such as "4", gives 0.
                    device.TB = 1;
                } else if ("2".equals(config.get("TB"))) {
                    device.TB = 2;
                } else if ("3".equals(config.get("TB"))) {
                    device.TB = 3;
                } else {
                    device.TB = 0;
                }
            } else {
                // A missing TB key becomes -1, which is outside the 0..3 range the present-key
                // branches produce, so "not reported" stays distinct from an explicit 0.
                device.TB = -1;
            }

            //电话模式
            //0:手持模式 1:夹持模式 2:无线电话通讯
            if (config.containsKey("PP")) {
                if ("1".equals(config.get("PP"))) {
                    // PP is a three-state field: "1" gives 1, "2" gives 2, any other present value
                    // gives 0, and a missing key gives -1.
                    device.PP = 1;
                } else if ("2".equals(config.get("PP"))) {
                    device.PP = 2;
                } else {
                    device.PP = 0;
                }
            } else {
                device.PP = -1;
            }

            //手机模式
            //0:多功能说明书 1:短语说明书
            if (config.containsKey("MO")) {
                if ("1".equals(config.get("MO"))) {
                    device.MO = 1;
                } else {
                    device.MO = 0;
                }
            } else {
                device.MO = -1;
            }

            //防丢器
            //0:关闭 1:开启
            if (config.containsKey("FL")) {
                // From here on, most two-state switches follow one pattern: "1" gives 1, any other
                // present value gives 0, and a missing key gives -1.
                if ("1".equals(config.get("FL"))) {
                    device.FL = 1;
                } else {
                    device.FL = 0;
                }
            } else {
                device.FL = -1;
            }

            //闪动
            //0:关闭 1:开启
            if (config.containsKey("SD")) {
                if ("1".equals(config.get("SD"))) {
                    device.SD = 1;
                } else {
                    device.SD = 0;
                }
            } else {
                device.SD = -1;
            }

            //微信设置
            //0:关闭微聊功能    1：开启微聊功能
            if (config.containsKey("WX")) {
                if ("1".equals(config.get("WX"))) {
                    device.WX = 1;
                } else {
                    device.WX = 0;
                }
            } else {
                device.WX = -1;
            }

            //话费清零
            //0：不清零  1：清零
            if (config.containsKey("HF")) {
                if ("1".equals(config.get("HF"))) {
                    device.HF = 1;
                } else {
                    device.HF = 0;
                }
            } else {
                device.HF = -1;
            }

            //讲习  关闭后无法拨打电话
            //0：不开启 1：开启
            if (config.containsKey("JX")) {
                if ("1".equals(config.get("JX"))) {
                    device.JX = 1;
                } else {
                    device.JX = 0;
                }
            } else {
                device.JX = -1;
            }

            //追踪WLAN功能
            //0:关闭 1:开启 2:开启并断开手机无线网络
            if (config.containsKey("WL")) {
                if ("1".equals(config.get("WL"))) {
                    // WL, like PP, also accepts "2". Any value other than "1" or "2" gives 0.
                    device.WL = 1;
                } else if ("2".equals(config.get("WL"))) {
                    device.WL = 2;
                } else {
                    device.WL = 0;
                }
            } else {
                device.WL = -1;
            }

            //无声断开报警
            //0:关闭 1:开启
            if (config.containsKey("WF")) {
                if ("1".equals(config.get("WF"))) {
                    device.WF = 1;
                } else {
                    device.WF = 0;
                }
            } else {
                device.WF = -1;
            }

            //防丢电话
            //0:关闭 1:开启
            if (config.containsKey("PH")) {
                if ("1".equals(config.get("PH"))) {
                    device.PH = 1;
                } else {
                    device.PH = 0;
                }
            } else {
                device.PH = -1;
            }


            //防丢电话报警
            //0:无报警效果  1:开启
            if (config.containsKey("RW")) {
                if ("1".equals(config.get("RW"))) {
                    device.RW = 1;
                } else {
                    device.RW = 0;
                }
            } else {
                device.RW = -1;
            }

            //行进模式
            //0:关闭 1:开启 2:报警
            if (config.containsKey("XY")) {
                if ("1".equals(config.get("XY"))) {
                    // XY is three-state in the same way as WL; a missing key gives -1.
                    device.XY = 1;
                } else if ("2".equals(config.get("XY"))) {
                    device.XY = 2;
                } else {
                    device.XY = 0;
                }
            } else {
                device.XY = -1;
            }

            //微聊
            //0:关闭 1:开启
            if (config.containsKey("MT")) {
                if ("1".equals(config.get("MT"))) {
                    device.MT = 1;
                } else {
                    device.MT = 0;
                }
            } else {
                device.MT = -1;
            }

            //一键无忧小于100M不上报
            //0:不上报 1:上报
            if (config.containsKey("YF")) {
                // Only an explicit "0" changes YF. Any other value, or a missing key, leaves the
                // field as it was, so this block can set YF to 0 but never to anything else.
                if ("0".equals(config.get("YF"))) {
                    device.YF = 0;
                }
            }

            //背光
            //0:关闭 1:开启
            if (config.containsKey("PB")) {
                // PB has no missing-key branch, so a missing PB keeps the previous value instead
                // of becoming -1.
                if ("1".equals(config.get("PB"))) {
                    device.PB = 1;
                } else {
                    device.PB = 0;
                }
            }

            //日常心率采样模式
            if (config.containsKey("RS")) {
                // RS is copied as the raw string with no checking. A key that maps to null stores
                // null.
                device.RS = config.get("RS");
            }
            //震动  打电话时是否震动
            //0：不震动 1：震动
            if (config.containsKey("XD")) {
                // This replaces the XD value set earlier. When the key is present the result
                // matches the first block; when it is missing, the field ends as -1 rather than 0.
                if ("1".equals(config.get("XD"))) {
                    device.XD = 1;
                } else {
                    device.XD = 0;
                }
            } else {
                device.XD = -1;
            }

            //讲习音量   声音音量
            //0：静音 1：最高音量 2：中等音量 3 最低音量
            if (config.containsKey("XL")) {
                // This replaces the XL value set earlier. It maps only "1" to 1, so the values "2"
                // and "3" listed in the comment above still end as 0, and a missing key ends as
                // -1.
                if ("1".equals(config.get("XL"))) {
                    device.XL = 1;
                } else {
                    device.XL = 0;
                }
            } else {
                device.XL = -1;
            }

            //斜摔检测   设备斜摔时是否上报数据
            //0：不开启 1：开启
            if (config.containsKey("SM")) {
                // SM and the remaining switches up to RY use the -1 default for a missing key.
                if ("1".equals(config.get("SM"))) {
                    device.SM = 1;
                } else {
                    device.SM = 0;
                }
            } else {
                device.SM = -1;
            }


            //表情消息
            //0：关闭 1：开启
            if (config.containsKey("BQ")) {
                if ("1".equals(config.get("BQ"))) {
                    device.BQ = 1;
                } else {
                    device.BQ = 0;
                }
            } else {
                device.BQ = -1;
            }

            //语音消息
            //0：关闭 1：开启
            if (config.containsKey("QQ")) {
                if ("1".equals(config.get("QQ"))) {
                    device.QQ = 1;
                } else {
                    device.QQ = 0;
                }
            } else {
                device.QQ = -1;
            }

            //电池低电报警
            //0:关闭 1:开启
            if (config.containsKey("DL")) {
                if ("1".equals(config.get("DL"))) {
                    device.DL = 1;
                } else {
                    device.DL = 0;
                }
            } else {
                device.DL = -1;
            }


            //防丢手机
            //0:关闭 1:开启
            if (config.containsKey("HT")) {
                if ("1".equals(config.get("HT"))) {
                    device.HT = 1;
                } else {
                    device.HT = 0;
                }
            } else {
                device.HT = -1;
            }

            //0:关闭 1:开启
            if (config.containsKey("DW")) {
                if ("1".equals(config.get("DW"))) {
                    device.DW = 1;
                } else {
                    device.DW = 0;
                }
            } else {
                device.DW = -1;
            }

            //偷听
            //0:关闭 1:开启
            if (config.containsKey("OF")) {
                if ("1".equals(config.get("OF"))) {
                    device.OF = 1;
                } else {
                    device.OF = 0;
                }
            } else {
                device.OF = -1;
            }

            //安防 是否离开指定区域报警
            //0:关闭 1:开启
            if (config.containsKey("IN")) {
                if ("1".equals(config.get("IN"))) {
                    device.IN = 1;
                } else {
                    device.IN = 0;
                }
            } else {
                device.IN = -1;
            }

            //房颤
            //0:关闭 1:开启
            if (config.containsKey("FA")) {
                if ("1".equals(config.get("FA"))) {
                    device.FA = 1;
                } else {
                    device.FA = 0;
                }
            } else {
                device.FA = -1;
            }

            //家长可看步数的功能开关
            //0：关闭 1：开启
            if (config.containsKey("FD")) {
                if ("1".equals(config.get("FD"))) {
                    device.FD = 1;
                } else {
                    device.FD = 0;
                }
            } else {
                device.FD = -1;
            }


            //用于防丢报警开关
            //0：关闭  1：开启
            if (config.containsKey("CT")) {
                if ("1".equals(config.get("CT"))) {
                    device.CT = 1;
                } else {
                    device.CT = 0;
                }
            } else {
                device.CT = -1;
            }

            //超过SOS距离是否警报
            //0：关闭 1：开启
            if (config.containsKey("SO")) {
                if ("1".equals(config.get("SO"))) {
                    device.SO = 1;
                } else {
                    device.SO = 0;
                }
            } else {
                device.SO = -1;
            }

            //0：关闭 1：开启
            if (config.containsKey("ME")) {
                if ("1".equals(config.get("ME"))) {
                    device.ME = 1;
                } else {
                    device.ME = 0;
                }
            } else {
                device.ME = -1;
            }

            //0：关闭 1：开启
            if (config.containsKey("LR")) {
                if ("1".equals(config.get("LR"))) {
                    device.LR = 1;
                } else {
                    device.LR = 0;
                }
            } else {
                device.LR = -1;
            }

            //电子围栏判断对象
            //0：对人进行电子围栏判断 1：对设备进行电子围栏判断
            if (config.containsKey("TO")) {
                if ("1".equals(config.get("TO"))) {
                    device.TO = 1;
                } else {
                    device.TO = 0;
                }
            } else {
                device.TO = -1;
            }


            //距离
            //0：不统计 1：统计
            if (config.containsKey("RR")) {
                if ("1".equals(config.get("RR"))) {
                    device.RR = 1;
                } else {
                    device.RR = 0;
                }
            } else {
                device.RR = -1;
            }

            //上传体表温度
            //0：不上传 1：上传
            if (config.containsKey("AC")) {
                if ("1".equals(config.get("AC"))) {
                    device.AC = 1;
                } else {
                    device.AC = 0;
                }
            } else {
                device.AC = -1;
            }

            //上传环境温度
            //0：不上传 1：上传
            if (config.containsKey("DC")) {
                if ("1".equals(config.get("DC"))) {
                    device.DC = 1;
                } else {
                    device.DC = 0;
                }
            } else {
                device.DC = -1;
            }

            //设备佩戴检测开关
            //0：关闭 1：打开
            if (config.containsKey("JT")) {
                if ("1".equals(config.get("JT"))) {
                    device.JT = 1;
                } else {
                    device.JT = 0;
                }
            } else {
                device.JT = -1;
            }

            //速度报警  是否上报速度数值
            //0：关闭 1：打开
            if (config.containsKey("RD")) {
                if ("1".equals(config.get("RD"))) {
                    device.RD = 1;
                } else {
                    device.RD = 0;
                }
            } else {
                device.RD = -1;
            }

            //是否开启计步器
            //0：不开启 1：开启
            if (config.containsKey("CL")) {
                if ("1".equals(config.get("CL"))) {
                    device.CL = 1;
                } else {
                    device.CL = 0;
                }
            } else {
                device.CL = -1;
            }

            //是否记录消耗
            //0：不记录 1：记录
            if (config.containsKey("XM")) {
                if ("1".equals(config.get("XM"))) {
                    device.XM = 1;
                } else {
                    device.XM = 0;
                }
            } else {
                device.XM = -1;
            }

            //是否设置固定运动种类
            //0：不设置 1：设置
            if (config.containsKey("YJ")) {
                if ("1".equals(config.get("YJ"))) {
                    device.YJ = 1;
                } else {
                    device.YJ = 0;
                }
            } else {
                device.YJ = -1;
            }

            //是否开启循环定位
            //0：不开启 1：开启
            if (config.containsKey("RY")) {
                if ("1".equals(config.get("RY"))) {
                    device.RY = 1;
                } else {
                    device.RY = 0;
                }
            } else {
                device.RY = -1;
            }


            // 只取"+"之前的部分
            if (config.get("VL") != null) {

                // Keeps only the text before the first "+", for example "V1.2+b7" becomes "V1.2".
                // A value with no "+" is kept whole; a null value leaves VL as it was (MyOldAction reads it).
                device.VL = config.get("VL").split("\\+")[0];
            }

            //  是否支持断网自动切换2/3G
            //0：不支持 1：支持
            if (config.containsKey("DX")) {
                // DX is parsed after VL and follows the same "1" / other / missing pattern, giving
                // 1, 0 or -1.
                if ("1".equals(config.get("DX"))) {
                    device.DX = 1;
                } else {
                    device.DX = 0;
                }
            } else {
                device.DX = -1;
            }

        }
    }
}
