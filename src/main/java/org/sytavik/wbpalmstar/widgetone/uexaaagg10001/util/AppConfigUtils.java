/*
 * Turns a configuration string into stored app settings. parseConfigs splits the string into a
 * key-value map and writes each setting to the default SpUtils store. For each key it uses the
 * string's value when the key is present and a fixed default when absent. When the string is null,
 * it writes the defaults directly. A call with a non-null string therefore resets every key the
 * string leaves out to its default rather than keeping the earlier value. Flags are stored as
 * booleans, the numeric settings as ints, and one setting as a raw string.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;

import com.lanlerio.util.ConvertUtils;
import com.lanlerio.util.SpUtils;
import com.lanlerio.util.StringUtils;

import java.util.Map;

/**
 * APP配置工具
 */
public class AppConfigUtils {
    public static void parseConfigs(Context context, String config_str) {
        SpUtils spUtils = SpUtils.getDefault(context);
        if (config_str != null) {
            // Comma and hyphen are the two separators passed to the splitter.
            Map<String, String> configMap = StringUtils.stringSplit2Map(config_str, ",", "-");
            // containsKey, not the value, picks the branch. A key present with a null value
            // therefore takes the value path, and for a boolean key it stores false.
            if (configMap.containsKey("plgn")) {
                // A boolean setting is true only for the exact value "1". Values such as "0",
                // "true" or "" store false, while an absent key stores true.
                spUtils.putBoolean("plgn", "1".equals(configMap.get("plgn")));
            } else {
                spUtils.putBoolean("plgn", true);
            }
            if (configMap.containsKey("bdgg")) {
                spUtils.putBoolean("bdgg", "1".equals(configMap.get("bdgg")));
            } else {
                spUtils.putBoolean("bdgg", true);
            }
            if (configMap.containsKey("txgg")) {
                // The key txgg is stored under the different name gdtgg, so readers of this
                // setting must ask for gdtgg.
                spUtils.putBoolean("gdtgg", "1".equals(configMap.get("txgg")));
            } else {
                spUtils.putBoolean("gdtgg", true);
            }

            if (configMap.containsKey("qdygg")) {
                // A value of "3" stores 3, and an absent key stores 1. Each int block passes the
                // parser a fallback equal to its absent-key default, so changing a default means
                // changing both numbers.
                spUtils.putInt("qdygg", ConvertUtils.parseInteger(configMap.get("qdygg"), 1));
            } else {
                spUtils.putInt("qdygg", 1);
            }
            if (configMap.containsKey("htjzgg")) {
                spUtils.putInt("htjzgg", ConvertUtils.parseInteger(configMap.get("htjzgg"), 1));
            } else {
                spUtils.putInt("htjzgg", 1);
            }
            if (configMap.containsKey("bngg")) {
                spUtils.putInt("bngg", ConvertUtils.parseInteger(configMap.get("bngg"), 1));
            } else {
                spUtils.putInt("bngg", 1);
            }
            if (configMap.containsKey("xxlgg")) {
                // A non-numeric or empty value falls back to the same number the absent-key
                // branch stores. The same holds for the yejbngg through yeqzygg blocks below.
                spUtils.putInt("xxlgg", ConvertUtils.parseInteger(configMap.get("xxlgg"), 1));
            } else {
                // 初始化
                spUtils.putInt("xxlgg", 1);
            }


            if (configMap.containsKey("yejbngg")) {
                spUtils.putInt("yejbngg", ConvertUtils.parseInteger(configMap.get("yejbngg"), 1));
            } else {
                // 初始化
                spUtils.putInt("yejbngg", 1);
            }
            if (configMap.containsKey("yeqtlxxlgg")) {
                spUtils.putInt("yeqtlxxlgg", ConvertUtils.parseInteger(configMap.get("yeqtlxxlgg"), 1));
            } else {
                // 初始化
                spUtils.putInt("yeqtlxxlgg", 1);
            }
            if (configMap.containsKey("yeqtcxxlgg")) {
                spUtils.putInt("yeqtcxxlgg", ConvertUtils.parseInteger(configMap.get("yeqtcxxlgg"), 1));
            } else {
                // 初始化
                spUtils.putInt("yeqtcxxlgg", 1);
            }
            if (configMap.containsKey("yeqtltbgg")) {
                spUtils.putInt("yeqtltbgg", ConvertUtils.parseInteger(configMap.get("yeqtltbgg"), 1));
            } else {
                // 初始化
                spUtils.putInt("yeqtltbgg", 1);
            }
            if (configMap.containsKey("yeqtctbgg")) {
                spUtils.putInt("yeqtctbgg", ConvertUtils.parseInteger(configMap.get("yeqtctbgg"), 1));
            } else {
                // 初始化
                spUtils.putInt("yeqtctbgg", 1);
            }
            if (configMap.containsKey("yeqhtxqrmxxlgg")) {
                spUtils.putInt("yeqhtxqrmxxlgg", ConvertUtils.parseInteger(configMap.get("yeqhtxqrmxxlgg"), 1));
            } else {
                // 初始化
                spUtils.putInt("yeqhtxqrmxxlgg", 1);
            }

            if (configMap.containsKey("yeqhtxqqbxxlgg")) {
                spUtils.putInt("yeqhtxqqbxxlgg", ConvertUtils.parseInteger(configMap.get("yeqhtxqqbxxlgg"), 1));
            } else {
                // 初始化
                spUtils.putInt("yeqhtxqqbxxlgg", 1);
            }
            if (configMap.containsKey("yeqzygg")) {
                spUtils.putInt("yeqzygg", ConvertUtils.parseInteger(configMap.get("yeqzygg"), 1));
            } else {
                // 初始化
                spUtils.putInt("yeqzygg", 1);
            }

            // umengReport, zaker and xmly, and later aiqiyi and qtfm, follow the same rule as
            // plgn: true unless present with a value other than "1".
            if (configMap.containsKey("umengReport")) {
                spUtils.putBoolean("umengReport", "1".equals(configMap.get("umengReport")));
            } else {
                spUtils.putBoolean("umengReport", true);
            }

            if (configMap.containsKey("zaker")) {
                spUtils.putBoolean("zaker", "1".equals(configMap.get("zaker")));
            } else {
                spUtils.putBoolean("zaker", true);
            }

            if (configMap.containsKey("xmly")) {
                spUtils.putBoolean("xmly", "1".equals(configMap.get("xmly")));
            } else {
                spUtils.putBoolean("xmly", true);
            }

            if (configMap.containsKey("push")) {
                // push and location default to 72, and phoneinfo, appfunction and appadcount
                // default to 24. In each block the parse fallback and the absent-key value are the
                // same number.
                spUtils.putInt("push", ConvertUtils.parseInteger(configMap.get("push"), 72));
            } else {
                spUtils.putInt("push", 72);
            }
            if (configMap.containsKey("location")) {
                spUtils.putInt("location", ConvertUtils.parseInteger(configMap.get("location"), 72));
            } else {
                spUtils.putInt("location", 72);
            }
            if (configMap.containsKey("phoneinfo")) {
                spUtils.putInt("phoneinfo", ConvertUtils.parseInteger(configMap.get("phoneinfo"), 24));
            } else {
                spUtils.putInt("phoneinfo", 24);
            }
            if (configMap.containsKey("appfunction")) {
                spUtils.putInt("appfunction", ConvertUtils.parseInteger(configMap.get("appfunction"), 24));
            } else {
                spUtils.putInt("appfunction", 24);
            }
            if (configMap.containsKey("appadcount")) {
                spUtils.putInt("appadcount", ConvertUtils.parseInteger(configMap.get("appadcount"), 24));
            } else {
                spUtils.putInt("appadcount", 24);
            }
            if (configMap.containsKey("appadshow")) {
                spUtils.putInt("appadshow", ConvertUtils.parseInteger(configMap.get("appadshow"), 5));
            } else {
                spUtils.putInt("appadshow", 5);
            }

            if (configMap.containsKey("ad0")) {
                // The lower-case key ad0 is stored under the upper-case name AD0.
                spUtils.putInt("AD0", ConvertUtils.parseInteger(configMap.get("ad0"), 10));
            } else {
                spUtils.putInt("AD0", 10);
            }

            // appadfind
            if (configMap.containsKey("appadfind")) {
                spUtils.putInt("appadfind", ConvertUtils.parseInteger(configMap.get("appadfind"), 10));
            } else {
                spUtils.putInt("appadfind", 10);
            }

            // sendmessage
            if (configMap.containsKey("sendmessage")) {
                spUtils.putInt("sendmessage", ConvertUtils.parseInteger(configMap.get("sendmessage"), 120));
            } else {
                spUtils.putInt("sendmessage", 120);
            }

            // aiqiyi
            if (configMap.containsKey("aiqiyi")) {
                spUtils.putBoolean("aiqiyi", "1".equals(configMap.get("aiqiyi")));
            } else {
                spUtils.putBoolean("aiqiyi", true);
            }
            // qtfm
            if (configMap.containsKey("qtfm")) {
                spUtils.putBoolean("qtfm", "1".equals(configMap.get("qtfm")));
            } else {
                spUtils.putBoolean("qtfm", true);
            }
            // 五星评价
            if (configMap.containsKey("wxhp")) {
                // wxhp is stored under APPCONFIG_SHOW_FIVE_STAR and yhjhd under COUPON_ACTIVITIES,
                // so the string's key differs from the stored name for both.
                spUtils.putBoolean("APPCONFIG_SHOW_FIVE_STAR", "1".equals(configMap.get("wxhp")));
            } else {
                spUtils.putBoolean("APPCONFIG_SHOW_FIVE_STAR", true);
            }
            // 优惠劵活动
            if (configMap.containsKey("yhjhd")) {
                spUtils.putBoolean("COUPON_ACTIVITIES", "1".equals(configMap.get("yhjhd")));
            } else {
                // COUPON_ACTIVITIES is the only flag whose absent-key default is false.
                spUtils.putBoolean("COUPON_ACTIVITIES", false);
            }
            // qdygg, htjzgg, bngg and xxlgg are written a second time here, and this later write
            // is what stays stored.
            if (configMap.containsKey("qdygg")) {
                spUtils.putInt("qdygg", ConvertUtils.parseInteger(configMap.get("qdygg"), 1));
            } else {
                spUtils.putInt("qdygg", 1);
            }
            if (configMap.containsKey("htjzgg")) {
                spUtils.putInt("htjzgg", ConvertUtils.parseInteger(configMap.get("htjzgg"), 1));
            } else {
                spUtils.putInt("htjzgg", 1);
            }
            if (configMap.containsKey("bngg")) {
                spUtils.putInt("bngg", ConvertUtils.parseInteger(configMap.get("bngg"), 1));
            } else {
                spUtils.putInt("bngg", 1);
            }
            if (configMap.containsKey("xxlgg")) {
                spUtils.putInt("xxlgg", ConvertUtils.parseInteger(configMap.get("xxlgg"), 1));
            } else {
                spUtils.putInt("xxlgg", 1);
            }
            if (configMap.containsKey("qzjplgn")) {
                spUtils.putInt("qzjplgn", ConvertUtils.parseInteger(configMap.get("qzjplgn"), 1));
            } else {
                spUtils.putInt("qzjplgn", 1);
            }
            if (configMap.containsKey("kpyzdcs")) {
                // kpyzdcs, wzjzszgn and hjqscgn default to 0 rather than the 1 used by most int
                // settings here.
                spUtils.putInt("kpyzdcs", ConvertUtils.parseInteger(configMap.get("kpyzdcs"), 0));
            } else {
                spUtils.putInt("kpyzdcs", 0);
            }
            if (configMap.containsKey("ggqhzsyxj")) {
                // ggqhzsyxj is the only setting stored as a raw string, unparsed. When its key is
                // absent, null is written for it.
                spUtils.putString("ggqhzsyxj", configMap.get("ggqhzsyxj"));
            } else {
                spUtils.putString("ggqhzsyxj", null);
            }
            if (configMap.containsKey("wzjzszgn")) {
                spUtils.putInt("wzjzszgn", ConvertUtils.parseInteger(configMap.get("wzjzszgn"), 0));
            } else {
                spUtils.putInt("wzjzszgn", 0);
            }

            if (configMap.containsKey("hjqscgn")) {
                // hjqscgn goes through parseInt rather than parseInteger, with the same fallback
                // of 0 as its absent branch.
                spUtils.putInt("hjqscgn", ConvertUtils.parseInt(configMap.get("hjqscgn"), 0));
            } else {
                spUtils.putInt("hjqscgn", 0);
            }

        } else {
            // These defaults match the absent-key values of the branch above. kpyzdcs and
            // ggqhzsyxj are not written here, so values stored by an earlier call stay in place.
            spUtils.putBoolean("plgn", true);
            spUtils.putBoolean("bdgg", true);
            spUtils.putBoolean("gdtgg", true);
            spUtils.putInt("xxlgg", 1);
            spUtils.putInt("yejbngg", 1);

            spUtils.putInt("yeqtlxxlgg", 1);

            spUtils.putInt("yeqtcxxlgg", 1);

            spUtils.putInt("yeqtltbgg", 1);

            spUtils.putInt("yeqtctbgg", 1);

            spUtils.putInt("yeqhtxqrmxxlgg", 1);

            spUtils.putInt("yeqhtxqqbxxlgg", 1);
            //yeqzygg
            spUtils.putInt("yeqzygg", 1);

            spUtils.putBoolean("umengReport", true);
            spUtils.putBoolean("zaker", true);
            spUtils.putBoolean("xmly", true);
            spUtils.putInt("push", 72);
            spUtils.putInt("location", 72);
            spUtils.putInt("phoneinfo", 24);
            spUtils.putInt("appfunction", 24);
            spUtils.putInt("appadcount", 24);
            spUtils.putInt("appadshow", 5);
            // appadfind
            spUtils.putInt("appadfind", 10);
            spUtils.putInt("sendmessage", 120);
            // aiqiyi
            spUtils.putBoolean("aiqiyi", true);
            // qtfm
            spUtils.putBoolean("qtfm", true);
            spUtils.putInt("AD0", 10);

            // 五星评价
            spUtils.putBoolean("APPCONFIG_SHOW_FIVE_STAR", true);
            // 优惠劵活动
            spUtils.putBoolean("COUPON_ACTIVITIES", false);

            spUtils.putInt("qdygg", 1);
            spUtils.putInt("htjzgg", 1);
            spUtils.putInt("bngg", 1);
            // xxlgg is written again with the same value, matching the repeated group in the
            // branch above.
            spUtils.putInt("xxlgg", 1);
            spUtils.putInt("qzjplgn", 1);
            spUtils.putInt("wzjzszgn", 0);
            spUtils.putInt("hjqscgn", 0);
        }
    }
}
