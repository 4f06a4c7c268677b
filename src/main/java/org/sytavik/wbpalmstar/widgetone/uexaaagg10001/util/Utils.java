/*
 * Static helpers for an Android client. They decide whether a navigation bar is shown and measure
 * its height, turn bracketed emoticon codes and search keywords into text spans, shorten large
 * counts for display, detect overlapping alarm clocks, and build request signatures. The signing
 * helpers chain together: getDeviceId caches a four-character random id made by genRandomNum,
 * configSign signs that id through signParameter, and getParameterMap signs a parameter map with
 * encryptionSign and Md5Encryption. isFastClick keeps the only mutable shared state, which is the
 * time of its previous call.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;

import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.soubao.tpshop.utils.SPEncryptUtil;
import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.EncryptBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ThumbsCommentForwardNumber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.CenterAlignImageSpan;

public class Utils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time in milliseconds of the previous isFastClick call. It starts at 0, so the first call
     * always counts as slow.
     */
    private static long lastClickTime;

    public static final String KEY_TAG_HISTORY = "tag_history";
    public static final String KEY_UNIQUE_ID = "unique_id";
    /**
     * configSign passes this value to signParameter as app_secret, where it is placed in front of
     * the hashed string.
     */
    public static final String SP_SIGN_PRIVATGE_KEY = "SIGN_PRIVATE_KEY_PLACEHOLDER";


    /**
     * Reads the framework boolean config_showNavigationBar. When that resource exists, the
     * qemu.hw.mainkeys system property can override it. Otherwise the answer depends on whether
     * the device reports a permanent menu key.
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // "1" makes the result false and "0" makes it true. Null, which comes from a failed
            // lookup, or any other value keeps the framework setting.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the resource, a device that lacks a permanent menu key is taken to have an
            // on-screen bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }


    /**
     * Reads a hidden system property through reflection. Below KitKat, or when any step throws, it
     * returns null, and hasNavBar treats null as no override.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }


    /**
     * 根据[] 匹配相应的表情
     *
     * @param context
     * @param spannableString
     * @param height
     */
    public static SpannableString getImageString(Context context, SpannableString spannableString, int height) {
        Resources res = context.getResources();
        // Matches one bracketed run of CJK ideographs or word characters, such as "[smile]". Empty
        // brackets, or brackets holding other characters, stay as plain text.
        Pattern pattern = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String faceText = matcher.group();

            int start = matcher.start();
            String imgName = EmotionUtils.getImgByName(1, faceText);
            // A name unknown to EmotionUtils, or a drawable that is not found in the app package,
            // gives 0. The match is then skipped and gets no span.
            int resId = imgName == null ? 0 : Utils.getResource(context, imgName);
            if (resId > 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
                // The decoded bitmap is stretched to a square with sides of height pixels,
                // whatever its own aspect ratio.
                bitmap = Bitmap.createScaledBitmap(bitmap, height, height, true);
                ImageSpan span = new CenterAlignImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);
                // The span covers exactly the bracketed code. The SpannableString passed in is
                // changed in place and then returned.
                spannableString.setSpan(span, start, start + faceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static SpannableString matcherSearchTitle(Context context,int color,String text, String keyWrod) {

        // Both strings are lowercased so the search ignores case, but the spans go onto a
        // SpannableString built from the original text. Neither text nor keyWrod may be null.
        String split = keyWrod.toLowerCase();
        String mText = text.toLowerCase();
        // the keyword is matched literally
        Pattern p = Pattern.compile(Pattern.quote(split));
        Matcher m = p.matcher(mText);
        SpannableString result = new SpannableString(text);

        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // color is a color resource id that is resolved once per match; it is not an ARGB
            // value.
            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }


    /**
     * 通过name获取drawable中的图片id
     *
     * @param context
     * @param name
     * @return resId, 0 is not exists
     */
    public static int getResource(Context context, String name) {
        Resources res = context.getResources();

        int resId = -1;
        String packages = context.getPackageName();
        // getIdentifier returns 0 when the app's own package has no drawable of that name, so the
        // initial -1 is never returned.
        resId = res.getIdentifier(name, "drawable", packages);

        return resId;
    }

    /**
     * 显示点赞，评论，转发按钮上时算法
     * 如果传入int数的某一位为0则该位返回空字符，如果某1位不为0，则返回该值的1位小数
     *
     * @param num
     * @return
     */
    public static String formatNum(String num, Boolean isdetail) {
        // Shortens a count string. With isdetail true, values of 1000 or more become "999+" and
        // smaller ones come back unchanged. Otherwise, values under 10000 are returned as digits,
        // and larger ones are divided into units of 10000 (万) or 100000000 (亿) and cut to at most
        // one decimal digit, which is dropped when it is 0.
        StringBuffer stringBuffer = new StringBuffer();
        String unit = "";
        String value = "";
        Boolean isMax = isdetail;
        // A null isdetail is treated as false.
        if (isdetail == null) {
            isMax = false;
        }

        BigDecimal thousand = new BigDecimal("1000");
        BigDecimal tenThousand = new BigDecimal("10000");
        BigDecimal tenUnit = new BigDecimal("100000000");

        // num must be a decimal number string; anything else makes the BigDecimal constructor
        // throw NumberFormatException.
        BigDecimal number = new BigDecimal(num);

        if (isMax) {

            // A compareTo result of 0 or 1 means number is at least 1000. For example, "1500"
            // gives "999+" and "999" gives "999".
            if (number.compareTo(thousand) == 0 || number.compareTo(thousand) == 1) {
                num = "999+";
            }
            return num;
        }
        //小于一万,直接返回number
        if ((number.compareTo(tenThousand)) == -1) {
            stringBuffer.append(number.toString());
        }
        //大于等于一万且小于一亿
        else if ((number.compareTo(tenThousand)) == 0 && (number.compareTo(tenThousand)) == 1
                || (number.compareTo(tenUnit)) == -1) {
            // This branch is reached for values from 10000 up to, but not including, 100000000.
            // Dividing by a power of ten always terminates, so divide cannot throw here; 12345
            // gives "1.2345".
            value = number.divide(tenThousand).toString();
            unit = "万";
        }
        //大于等于一亿
        else if ((number.compareTo(tenUnit)) == 0 || (number.compareTo(tenUnit)) == 1) {
            value = number.divide(tenUnit).toString();
            unit = "亿";
        }
        if (!"".equals(value)) {
            // Keeps one decimal digit unless that digit is 0. For example, "1.2345" becomes
            // "1.2万", "1.05" becomes "1万", and a whole quotient such as "3" becomes "3万".
            int point = value.indexOf(".");
            if (point == -1) {
                stringBuffer.append(value);
                stringBuffer.append(unit);
            } else if (!value.substring(point + 1, point + 2).equals("0"))
            {
                stringBuffer.append(value.substring(0, point + 2));
                stringBuffer.append(unit);
            } else
            {
                stringBuffer.append((value.substring(0, point)));
                stringBuffer.append(unit);
            }
        }
        if (stringBuffer.length() == 0) {
            stringBuffer.append("0");
        }
        return stringBuffer.toString();
    }

    /**
     * 设置最近使用的标签
     *
     * @param searchHistoryTag
     */
    public static List<String> setLatelyDate(String searchHistoryTag, View view) {
        // Splits a comma-separated history into a list and shows view when there is any text. For
        // null or empty input it hides view and returns null, not an empty list. For example,
        // "a,b" gives [a, b]; split drops trailing empty entries but keeps inner ones such as the
        // one in "a,,b".
        List<String> latelyTagList = null;
        if (!TextUtils.isEmpty(searchHistoryTag)) {
            String[] historyTagArray = searchHistoryTag.split(",");
            latelyTagList = new ArrayList<String>();
            if (historyTagArray.length > 0) {
                java.util.Collections.addAll(latelyTagList, historyTagArray);
            }
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return latelyTagList;
    }


    /**
     * 检查是否与其它闹钟重复
     * @param clock_id  闹钟ID
     * @param clock  闹钟
     * @param clockList 闹钟列表
     * @return  是否与其它闹钟重复
     */
    public static boolean haveRepeatClock(int clock_id, AlarmClock clock, List<AlarmClock> clockList) {
        // Compares clock only with list entries that have the same clock_time. Two clocks conflict
        // when either rings once (clock_type 1), either covers all seven days, their week strings
        // are equal, or isOpenOnSameDay finds a shared day. clock, clock.clock_time and
        // clock.clock_week must be non-null.
        if (clockList != null) {
            for (int i = 0; i < clockList.size(); i++) {
                //排除自己
                if(clock_id != (i+1)){
                    AlarmClock newAlarmClock = clockList.get(i);
                    //必须同一个时间
                    if (newAlarmClock != null && clock.clock_time.equals(newAlarmClock.clock_time)) {

                        // An entry with clock_type 2 is rewritten in place to every day, and the
                        // list entry keeps that change after the call returns.
                        if(newAlarmClock.clock_type == 2){
                            newAlarmClock.clock_week = "1111111";
                        }

                        //如果有只响一次 则重复
                        if(clock.clock_type == 1 ||newAlarmClock.clock_type == 1){
                            LogUtils.i("有只响一次");
                            return true;
                        }
                        //如果含有 每天提醒 则重复
                        if ("1111111".equals(clock.clock_week) || "1111111".equals(newAlarmClock.clock_week)) {
                            LogUtils.i("有每天重复");
                            return true;
                        }

                        //如果周期相同 则重复
                        if (clock.clock_week.equals(newAlarmClock.clock_week)) {
                            LogUtils.i("周期相同");
                            return true;
                        }else if(isOpenOnSameDay(clock.clock_week,newAlarmClock.clock_week)){
                            LogUtils.i("包含相同周期");
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static String getDeviceId(Context context) {
        // The id is generated once, as four characters from genRandomNum, and stored in SPSaveData
        // under KEY_UNIQUE_ID. Later calls return the stored value.
        String unique_id = SPSaveData.getString(context, KEY_UNIQUE_ID);
        if (TextUtils.isEmpty(unique_id)) {
            unique_id = genRandomNum(4);
            SPSaveData.putValue(context, KEY_UNIQUE_ID, unique_id);
        }
        return unique_id;
    }

    /**
     * 生成随机字符串
     *
     * @param pwd_len 生成的字符串的总长度
     * @return 随机字符串
     */
    public static String genRandomNum(int pwd_len) {
        // 26个字母+10个数字
        final int maxNum = 36;
        int i; // 生成的随机数
        int count = 0; // 生成的字符串的长度
        char[] str = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k',
                'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
                'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

        StringBuffer pwd = new StringBuffer("");
        Random r = new SecureRandom();
        // SecureRandom.nextInt(36) yields 0 to 35, so each pass appends one of the 26 lowercase
        // letters or 10 digits, and the loop runs pwd_len times. A pwd_len of 0 or less gives an
        // empty string.
        while (count < pwd_len) {
            // 生成随机数，取绝对值，防止生成负数，

            i = Math.abs(r.nextInt(maxNum)); // 生成的数最大为36-1

            if (i >= 0 && i < str.length) {
                pwd.append(str[i]);
                count++;
            }
        }

        return pwd.toString();
    }


    /**
     * 获取底部虚拟键高度
     *
     * @param context
     * @return
     */
    public static int getBottomKeyboardHeight(Activity context) {
        //获取屏幕的高度
        int screenHeight = getAccurateScreenDpi(context)[1];
        int heightDifference = 0;
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //不包含虚拟按键
        int usableHeight = outMetrics.heightPixels;
        // For example, a real height of 2340 pixels and a usable height of 2214 gives 126. If the
        // real-metrics lookup failed, screenHeight is 0 and the result is negative.
        heightDifference = screenHeight - usableHeight;
        return heightDifference;
    }

    /**
     * 包含虚拟按键
     *
     * @param context
     * @return
     */
    public static int[] getAccurateScreenDpi(Activity context) {
        // Returns {width, height} in pixels from Display.getRealMetrics, which is called through
        // reflection. If any exception occurs, both entries stay 0.
        int[] screen = new int[2];
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screen[0] = dm.widthPixels;
            screen[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screen;
    }


    /**
     * version is added before signing, so it is part of the signed string; sign, rand and
     * timestamp are added afterwards, so they are not. The caller's map is changed in place and
     * returned.
     */
    public static Map<String, String> getParameterMap(Map<String, String> map) {
        //全局版本
        map.put("version", "2.1.1");
        String sign_parameter = encryptionSign(map);
        // The timestamp is in whole seconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String rand = Utils.genRandomNum(4);
        String sign = Utils.Md5Encryption(timestamp, rand, sign_parameter);

        map.put("sign", sign);

        map.put("rand", rand);
        map.put("timestamp", timestamp);

        return map;
    }

    /**
     * Sorts entries by key with String.compareTo, which is case-sensitive, then joins each key and
     * value with no separator, so {b=2, a=1} gives "a1b2". A null value appears as the text
     * "null", and a null key throws in the comparator.
     */
    public static String encryptionSign(Map map) {
        // 将map.entrySet()转换成list
        List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(map.entrySet());

        // 通过比较器来实现排序
        java.util.Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        String signParameter = "";
        for (Map.Entry<String, String> map1 : list) {
            signParameter += map1.getKey() + map1.getValue();
        }
        return signParameter;
    }

    public static String Md5Encryption(String timestamp, String rand, String sign_params) {
        // Hashes a fixed constant followed by timestamp, rand and sign_params, in that order. If
        // StringUtils.MD5 throws, the method returns an empty string.
        String md5String = "MD5_SIGN_KEY_PLACEHOLDER" + timestamp + rand + sign_params;
        String sign = "";
        try {
            sign = StringUtils.MD5(md5String);
        } catch (Exception e) {
        }
        return sign;
    }

    public static EncryptBean configSign(Context context) {
        // cutTime is read from the AppInfo preferences, defaults to 0, and is added to
        // SPCommonUtils.getCurrentTime to form the signed time.
        long cutTime = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).getLong("cutTime", 0);
        String uniqueID = getDeviceId(context);
        EncryptBean bean = new EncryptBean();
        RequestParams params = new RequestParams();
        // The only signed parameter is rand, which holds the device id.
        params.put("rand", uniqueID);
        String newTime = (SPCommonUtils.getCurrentTime() + cutTime) + "";
        Map<String, String> parameter = convertRequestParamsToMap(params);

        // The returned bean carries the sign together with the exact time and rand values that
        // went into the hash.
        String sign = Utils.signParameter(parameter, newTime, SP_SIGN_PRIVATGE_KEY, "");
        bean.setSign(sign);
        bean.setTime(newTime);
        bean.setRand(uniqueID);

        return bean;
    }


    /**
     * 将请求参数RequestParams转换为key-value型的Map集合，用于sign签名用
     *
     * @param params
     * @return
     */
    public static Map<String, String> convertRequestParamsToMap(RequestParams params) {
        Map<String, String> result = new HashMap<String, String>();
        if (params != null) {
            try {
                // Parses the string form of params by splitting on '&' and then on '='. A piece
                // that does not split into exactly two parts, such as "a=" or "a=b=c", is skipped,
                // and a repeated key keeps its last value. Null params give an empty map.
                String paramString = params.toString();
                String[] array = paramString.split("&");
                if (array == null) {
                    return result;
                }
                for (String s : array) {
                    String[] results = s.split("=");
                    if (results == null || results.length != 2) {
                        continue;
                    }
                    result.put(results[0], results[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public static String signParameter3(String timeStamp, String noncestr, String key, String str1, String str2) {
        String signParameter = "";
        try {
            // Hashes key, timeStamp, noncestr and str1, joined in that order. On failure it
            // returns an empty string.
            signParameter = SPEncryptUtil.md5Digest(key + timeStamp + noncestr + str1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signParameter;
    }

    public static String signParameterH5(String rand, String timestamp, String number, String client, String clientversion, String brandid, String model, String key) {
        // The fields are joined in a fixed order that ends with a constant suffix, then
        // MD5-hashed, so reordering them changes the signature. On failure the result is empty.
        String signStr = rand + timestamp + number + client + clientversion + brandid + model + key + "H5_SIGN_KEY_PLACEHOLDER";
        String signParameter = "";
        try {
            signParameter = StringUtils.MD5(signStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signParameter;
    }


    /**
     * TOP请求签名。
     *
     * @param params key-value型的请求参数经过排序的集合
     * @return 返回MD5加码结果。
     */
    public static String signParameter(Map<String, String> params, String timeStamp, String app_secret, String version) {
        // Unlike encryptionSign, only values go into the hash. They are ordered by the natural
        // String order of their keys and passed to SPCommonUtils.listToString with an empty
        // separator, with app_secret placed before them and timeStamp after. A null value throws
        // NullPointerException at toString.
        Set<String> keySet = params.keySet();
        List<String> keyList = new ArrayList<String>();
        for (String key : keySet) {
            keyList.add(key);
        }
        java.util.Collections.sort(keyList, new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                return str1.compareTo(str2);
            }
        });
        List<String> newList = new ArrayList<String>();
        for (String key : keyList) {
            newList.add(params.get(key).toString());
        }
        String signParameter = "";
        String md5String = app_secret + SPCommonUtils.listToString(newList, "") + timeStamp;
        try {
            signParameter = SPEncryptUtil.md5Digest(md5String);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signParameter;
    }


    /**
     * 判断时间是否有重合0   0   1   1   0 1   0
     *
     * @param clock_week_base
     * @param clock_week_old
     * @return
     */
    public static boolean isOpenOnSameDay(String clock_week_base, String clock_week_old) {
        // Returns true at the first position where both strings hold '1'. clock_week_old must be
        // at least as long as clock_week_base, or substring throws. An empty clock_week_base
        // returns false.
        for (int i = 0; i < clock_week_base.length(); i++) {
            String base = clock_week_base.substring(i, i + 1);
            String old = clock_week_old.substring(i, i + 1);
            if ("1".equals(base) && "1".equals(old)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 在快速点击的时间阈值内屏蔽掉点击
     *
     * @return 快速点击返回 true, 否则返回 false
     */
    public static boolean isFastClick() {
        // Every call stores its own time, including fast calls, so taps that each come less than
        // 1000 ms apart keep returning true. For example, calls at 5000, 5600 and 6300 ms give
        // false, true, true.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD < MIN_CLICK_DELAY_TIME;
    }


    /**
     * 判断是否获取列表数据
     */
    public static void setShowDataState(int modifyState, SmartRefreshLayout refreshLayout, int pagenum, int count, View noDataView, View noInternetView) {
        // Refresh and load-more are both finished first, whatever the outcome. An empty first page
        // shows noDataView whatever modifyState is. Otherwise, modifyState 1 hides both views and
        // allows loading more, 0 shows noInternetView and blocks loading more, and any other value
        // leaves the views unchanged.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (pagenum == 1 && count == 0) {
            noDataView.setVisibility(View.VISIBLE);
            noInternetView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
        } else if (modifyState == 1) {
            noDataView.setVisibility(View.GONE);
            noInternetView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(true);
        } else if (modifyState == 0) {
            noDataView.setVisibility(View.GONE);
            noInternetView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);

        }
    }
    public static HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX refreshConcernView(HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX chatBean, ThumbsCommentForwardNumber  thumbsCommentForwardNumber){
        // Copies the follow id, follow status and counts onto chatBean, parsing the counts with
        // Integer.valueOf. Any exception is swallowed, so the setters that ran before a failing
        // parse stay applied. The same chatBean is returned.
        try {
            chatBean.setConcern_id(thumbsCommentForwardNumber.getConcern_id());
            chatBean.setConcern_status(thumbsCommentForwardNumber.getConcern_status());
            chatBean.setPraise_num(Integer.valueOf(thumbsCommentForwardNumber.getThumbsNumber()));
            chatBean.setComments_num(Integer.valueOf(thumbsCommentForwardNumber.getCommentNumber()));
            chatBean.setForwarding_num(Integer.valueOf(thumbsCommentForwardNumber.getForwarding()));


        }catch (Exception e){

        }

        return  chatBean;
    }
}
