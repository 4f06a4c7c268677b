/*
 * Chooses which advertisement a screen position shows by rotating through a configured order of ad
 * kinds, with all state kept in SpUtils preferences. loadAdvertise2 reads the stored ads in a
 * range of positions. pickAdvShow filters them to one position and enforces a daily show cap on
 * positions 0 and 7. It then advances the rotation through getNextAdvIndex and asks
 * getIndexOfSelectedAdv whether each kind can be shown, moving to the next kind when one cannot.
 * Per-position preference keys remember the last kind and the last SG index between calls, and the
 * rotation order is cached in a static field once read.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lanlerio.model.entity.Advertise2;
import com.lanlerio.model.module.Advertise2Module;
import com.lanlerio.util.ConvertUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AdvertisementActionModule {
    /**
     * Positions are matched against Advertise2.ad_pos. This one and POSITION_HTJZ share one daily
     * show counter in pickAdvShow.
     */
    public static final int POSITION_FIRST = 0;
    /** banner广告位1 */
    public static final int POSITION_BANNER_1 = 1;
    /** banner广告位5 */
    public static final int POSITION_BANNER_5 = 5;
    public static final int POSITION_HTJZ = 7;
    /** 文章列表 */
    public static final int POSITION_ART_LIST = 9;
    /** 文章详情 */
    public static final int POSITION_ART_DETAIL = 10;
    /** 文章主页banner(广告位11-15) */
    public static final int POSITION_ART_BANNER_11 = 11;
    /** 文章主页banner(广告位11-15) */
    public static final int POSITION_ART_BANNER_16 = 15;
    /**
     * Each position from 100 to 106 reads its own preference flag for which third-party kinds it
     * accepts; see getIndexOfSelectedAdv.
     */
    public static final int POSITION_CIRCLE_MAIN = 100;
    public static final int POSITION_TL_TB = 101;
    public static final int POSITION_TL_LIST = 102;
    public static final int POSITION_TC_TB = 103;
    public static final int POSITION_TC_LIST = 104;
    public static final int POSITION_HT_RM = 105;
    public static final int POSITION_HT_QB = 106;
    /** 三基广告索引默认值 */
    public static final int ADV_SG_INDEX_UNDEFINE = -1;
    /** （可见广告索引标示）默认值 */
    public static final int ADV_INDEX_UNDEFINE = -1;
    /** （可见广告索引标示）三基广告 */
    public static final int ADV_INDEX_SG = 1;
    /** （可见广告索引标示）优先第三方广告 */
    public static final int ADV_INDEX_FIRST_THIRD = 2;
    /** （可见广告索引标示）最新第三方广告 */
    public static final int ADV_INDEX_LATEST_THIRD = 3;
    /** （可见广告索引标示）广点通 */
    public static final int ADV_INDEX_GDT = 2;
    /** （可见广告索引标示）百度 */
    public static final int ADV_INDEX_BD = 3;

    /**
     * Rotation order of ad kinds, shared by every position. It is loaded from preferences on the
     * first getNextAdvIndex call and then kept for the life of the process, so later preference
     * changes are not picked up.
     */
    private static Integer[] sAdvIndexTurns;
    /**
     * Because this is the constant true, every LogUtils call guarded by it runs.
     */
    private static final boolean sAdvPickShowDebug = true;
    public static Observable<List<Advertise2>> loadAdvertise2(final int start_num, final int end_num) {
        // The query runs when the Observable is subscribed, on the subscriber's thread, since just
        // and map add no scheduler. Both bounds are inclusive: loadAdvertise2(11, 15) keeps ads
        // with ad_pos 11 through 15.
        return Observable.just(start_num)
                .map(new Func1<Integer, List<Advertise2>>() {
                    @Override
                    public List<Advertise2> call(Integer integer) {
                        List<Advertise2> advertise2s = new Advertise2Module().queryAll();
                        if (null != advertise2s && !advertise2s.isEmpty()) {
                            List<Advertise2> advertise2List = new ArrayList<>();
                            for (Advertise2 adv : advertise2s) {
                                if (adv.ad_pos >= integer && adv.ad_pos <= end_num) {
                                    advertise2List.add(adv);
                                }
                            }
                            return advertise2List;
                        }
                        // A null or empty query result is passed through without filtering.
                        return advertise2s;
                    }
                });
    }

    /**
     * 按轮换顺序取下一个广告索引
     *
     * @param cycleType 当前广告索引.(1)三基(2)优先第三方(3)最新第三方
     */
    private static int getNextAdvIndex(SpUtils sp, int cycleType) {
        if (sAdvIndexTurns == null) {
            String adv_index_turns = sp.getString("ggqhzsyxj", null);
            // The preference holds kinds joined by underscores. When it is absent or empty, the
            // order falls back to SG, first third-party, latest third-party.
            if (TextUtils.isEmpty(adv_index_turns)) {
                // 默认轮换顺序
                sAdvIndexTurns = new Integer[]{1, 2, 3};
            } else {
                try {
                    String[] turns = adv_index_turns.split("_");
                    List<Integer> turns_int = new ArrayList<Integer>(turns.length);
                    for (String str_i : turns) {
                        // Parts that cannot be parsed become -1 and, like zero, are dropped. So
                        // "3_x_1" gives {3, 1}, and "0" gives an empty array.
                        int val = ConvertUtils.parseInteger(str_i, -1);
                        if (val > 0) {
                            turns_int.add(val);
                        }
                    }
                    sAdvIndexTurns = turns_int.toArray(new Integer[turns_int.size()]);
                } catch (Exception e) {
                    // Any failure while splitting also falls back to the default order.
                    sAdvIndexTurns = new Integer[]{1, 2, 3};
                }
            }
        }

        // With no entry there is nothing to rotate, and the given index is returned unchanged.
        // With one entry that entry is returned.
        if (sAdvIndexTurns.length > 0) {
            // When cycleType is not in the order, curTurnIndex stays 0 and the second entry is
            // returned. With the default {1, 2, 3} and a stored -1, the result is 2.
            int curTurnIndex = 0;
            for (int i = 0; i < sAdvIndexTurns.length; i++) {
                if (sAdvIndexTurns[i] == cycleType) {
                    curTurnIndex = i;
                    break;
                }
            }
            // The modulo wraps from the last entry back to the first, so with {1, 2, 3} a
            // cycleType of 3 yields 1.
            return sAdvIndexTurns[(curTurnIndex + 1) % sAdvIndexTurns.length];
        }
        return cycleType;
    }

    /**
     * Returns a non-negative value when the given kind can be shown at this position, else -1. For
     * SG it is the next index into the filtered list; for a third-party kind it is 0 on success.
     */
    private static int getIndexOfSelectedAdv(SpUtils sp, List<Advertise2> advertise2s, int position, int adv_index) {
        if (adv_index == ADV_INDEX_SG) {
            if (advertise2s != null && !advertise2s.isEmpty()) {
                int sg_index = sp.getInt("ADV_SG_SHOW_INDEX_" + position, -1);
                // Advances the stored SG index with wraparound. With 3 ads, a stored -1 gives 0, 0
                // gives 1, and 2 gives 0. A stored value past the list, such as 5, also restarts
                // at 0.
                return (sg_index < advertise2s.size() - 1 ? sg_index + 1 : 0) % advertise2s.size();
            } else {
                return ADV_SG_INDEX_UNDEFINE;
            }
        } else {
            // bit_num selects the accepted third-party kinds: 1 allows both, 2 allows only the
            // bdgg-gated kind (3), 3 allows only the gdtgg-gated kind (2), and any other value
            // allows neither, as with 0 for article details.
            int bit_num;
            if (position == POSITION_FIRST) {
                bit_num = sp.getInt("qdygg", 1);
            } else if (position == POSITION_HTJZ) {
                bit_num = sp.getInt("htjzgg", 1);
            } else if (position >= POSITION_BANNER_1 && position <= POSITION_BANNER_5) {
                bit_num = sp.getInt("bngg", 1);
            } else if (position >= POSITION_ART_BANNER_11 && position <= POSITION_ART_BANNER_16) {
                bit_num = sp.getInt("yejbngg", 1);
            } else if (position == POSITION_ART_LIST) {
                bit_num = sp.getInt("xxlgg", 1);
            } else if (position == POSITION_ART_DETAIL) {
                // 文章详情页面无第三方广告
                bit_num = 0;
            } else if (position == POSITION_CIRCLE_MAIN) {
                bit_num = sp.getInt("yeqzygg", 1);
            } else if (position == POSITION_TL_TB) {
                bit_num = sp.getInt("yeqtltbgg", 1);
            } else if (position == POSITION_TL_LIST) {
                bit_num = sp.getInt("yeqtlxxlgg", 1);
            } else if (position == POSITION_TC_TB) {
                bit_num = sp.getInt("yeqtctbgg", 1);
            } else if (position == POSITION_TC_LIST) {
                bit_num = sp.getInt("yeqtcxxlgg", 1);
            } else if (position == POSITION_HT_RM) {
                bit_num = sp.getInt("yeqhtxqrmxxlgg", 1);
            } else if (position == POSITION_HT_QB) {
                bit_num = sp.getInt("yeqhtxqqbxxlgg", 1);
            } else {
                bit_num = 1;
            }
            // Check can be match third part adv category.
            boolean canMatchBd = sp.getBoolean("bdgg") && (bit_num == 1 || bit_num == 2);
            boolean canMatchGdt = sp.getBoolean("gdtgg") && (bit_num == 1 || bit_num == 3);
            // Any kind other than 2 or 3, including -1, falls through to -1.
            switch (adv_index) {
                case ADV_INDEX_LATEST_THIRD:
                    return canMatchBd ? 0 : -1;
                case ADV_INDEX_FIRST_THIRD:
                    return canMatchGdt ? 0 : -1;
            }
            return -1;
        }
    }

    /**
     * Each pickAdvShow call ends in exactly one of these methods.
     */
    public interface IShowAdvCallback {
        void showDefault();

        /**
         * index points into the ads already filtered to the position, not into the list passed to
         * pickAdvShow.
         */
        void showSgAdv(int index);

        /**
         * Only called with 2 or 3, the values getIndexOfSelectedAdv accepts for third-party kinds.
         */
        void showThirdPartAdv(int adv_index);
    }

    public static void pickAdvShow(Context context, List<Advertise2> advertise2s, int position, IShowAdvCallback callback) {
        SpUtils sp = SpUtils.getDefault(context);
        // 检查该广告位当天显示次数是否已达上限
        if (position == POSITION_FIRST || position == POSITION_HTJZ) {
            // A cap of 0 or less disables the limit. The counter and date keys are shared by
            // positions 0 and 7, so shows at either position count against one cap.
            int freq = sp.getInt("kpyzdcs", 0);
            if (freq > 0) {
                int last_count = 0;
                if (DateUtils.isToday(sp.getLong("last_show_first_adv_date", 0))) {
                    last_count = sp.getInt("last_show_first_adv_count", 0);
                } else {
                    // On the first check of a new day, the counter is reset and the date stamped.
                    // The date is written only here, so it marks the last reset rather than the
                    // last show.
                    sp.putInt("last_show_first_adv_count", 0);
                    sp.putLong("last_show_first_adv_date", System.currentTimeMillis());
                }
                if (last_count >= freq) {
                    if (sAdvPickShowDebug) {
                        LogUtils.i("-----------当天广告最多显示次数已达到，跳过显示广告----------");
                    }
                    callback.showDefault();
                    return;
                }
            }
        }
        // A null list stays null, which getIndexOfSelectedAdv treats as having no SG ads. Null
        // elements and ads for other positions are skipped.
        List<Advertise2> advertise2List;
        if (advertise2s != null) {
            advertise2List = new ArrayList<>(advertise2s.size());
            for (Advertise2 adv : advertise2s) {
                if (adv != null && adv.ad_pos == position) {
                    advertise2List.add(adv);
                }
            }
        } else {
            advertise2List = advertise2s;
        }

        // The last shown kind is advanced once before trying, so consecutive calls take turns.
        // getNextAdvIndex also loads sAdvIndexTurns, which must happen before its length is read
        // below.
        int adv_index = sp.getInt("ADV_SHOW_INDEX_" + position, -1);
        adv_index = getNextAdvIndex(sp, adv_index);

        if (sAdvIndexTurns.length > 1) {
            // Each kind in the order is tried at most once. For example, with {1, 2, 3}, a last
            // kind of 1 and both third-party kinds disabled, it tries 2, then 3, then 1, and shows
            // SG if the position has ads.
            int count = 0;
            while (count < sAdvIndexTurns.length) {
                if (adv_index < 0) {
                    break;
                }
                int sg_index = getIndexOfSelectedAdv(sp, advertise2List, position, adv_index);
                if (sg_index >= 0) {
                    // The kind is stored only on success, so failed attempts do not move the next
                    // call's starting point.
                    sp.putInt("ADV_SHOW_INDEX_" + position, adv_index);
                    if (position == POSITION_FIRST || position == POSITION_HTJZ) {
                        // 记录当天显示次数
                        sp.putInt("last_show_first_adv_count", sp.getInt("last_show_first_adv_count") + 1);
                    }
                    if (adv_index == ADV_INDEX_SG) {
                        if (sAdvPickShowDebug) {
                            LogUtils.i("-----------显示三基广告----------");
                        }
                        sp.putInt("ADV_SHOW_INDEX_" + position, adv_index);
                        sp.putInt("ADV_SG_SHOW_INDEX_" + position, sg_index);
                        callback.showSgAdv(sg_index);
                    } else {
                        if (sAdvPickShowDebug) {
                            LogUtils.i("-----------显示第三方广告----------" + adv_index);
                        }
                        callback.showThirdPartAdv(adv_index);
                    }
                    return;
                } else {
                    adv_index = getNextAdvIndex(sp, adv_index);
                }
                count++;
            }
        } else {
            // With one entry, the rotation always returns that entry. With none, the stored kind
            // is used as is, and a stored -1 ends in showDefault.
            int sg_index = getIndexOfSelectedAdv(sp, advertise2List, position, adv_index);
            if (sg_index >= 0) {
                if (adv_index == ADV_INDEX_SG) {
                    if (position == POSITION_FIRST || position == POSITION_HTJZ) {
                        sp.putInt("last_show_first_adv_count", sp.getInt("last_show_first_adv_count") + 1);
                    }
                    if (sAdvPickShowDebug) {
                        LogUtils.i("-----------显示三基广告----------");
                    }
                    sp.putInt("ADV_SHOW_INDEX_" + position, adv_index);
                    sp.putInt("ADV_SG_SHOW_INDEX_" + position, sg_index);
                    callback.showSgAdv(sg_index);
                } else {
                    if (position == POSITION_FIRST || position == POSITION_HTJZ) {
                        sp.putInt("last_show_first_adv_count", sp.getInt("last_show_first_adv_count") + 1);
                    }
                    if (sAdvPickShowDebug) {
                        LogUtils.i("-----------显示第三方广告----------" + adv_index);
                    }
                    callback.showThirdPartAdv(adv_index);
                }
                return;
            }
        }
        // Reached when every kind in the loop failed or the single attempt failed.
        callback.showDefault();
    }

    /**
     * @return 若返回为null说明没有可用广告,若不空便可使用.
     */
    public static Advertise2 getAdvertise2ByNumber(int position, List<Advertise2> advertise2s) {
        // Returns the first ad whose ad_pos equals position, in list order.
        if (advertise2s != null) {
            for (Advertise2 advertise2 : advertise2s) {
                if (position != advertise2.ad_pos) {
                    continue;
                }
                return advertise2;
            }
        }
        return null;
    }
}
