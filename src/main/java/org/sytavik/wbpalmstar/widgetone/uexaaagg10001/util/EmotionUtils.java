/*
 * Keeps a fixed table of chat emoticons and looks them up by their text codes. The static
 * initializer fills one map once, when the class is first loaded. Its keys come in two forms:
 * bracketed words such as "[微笑]", which map to named "emoji_NNN" resources, and bare words, which
 * carry an escaped code string and no resource name. Two static methods read this table through an
 * integer type code. getImgByName returns one bean's icon for an exact key, and getEmotionMap
 * hands back a whole map, so a caller can list every emoticon or resolve codes it finds in text.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.EmojiXBean;

public class EmotionUtils {

    /**
     * The class's simple name, used as the log tag for the error written in getImgByName.
     */
    private  static final String TAG = EmotionUtils.class.getSimpleName();

    /**
     * The only type code either switch recognises. Every other int falls to the default branches:
     * null from getImgByName and the empty map from getEmotionMap.
     */
    public static final int EMOTION_CLASSIC_TYPE = 0x0001;
    /**
     * A single shared instance that getEmotionMap returns for unknown type codes. Callers
     * therefore get a map they can iterate rather than null, and every such caller receives this
     * same object.
     */
    public static ArrayMap<String, EmojiXBean.EmojiBean> EMPTY_MAP= new ArrayMap<>();
    /**
     * Lookup table keyed by the exact text code. ArrayMap finds keys by binary search over their
     * hash codes, so iterating it follows hash order rather than the order of the put calls below.
     */
    public static ArrayMap<String, EmojiXBean.EmojiBean> EMOTION_CLASSIC_MAP = new ArrayMap<>();
    static {
        // First group, built with type 1. Each key is a bracketed word, the second argument is
        // that word without brackets, the third is an "emoji_NNN" name and the fourth repeats the
        // key. A lookup must include the brackets: "[微笑]" matches, "微笑" does not.
        EMOTION_CLASSIC_MAP.put("[微笑]", new EmojiXBean.EmojiBean(1, "微笑", "emoji_100", "[微笑]"));
        EMOTION_CLASSIC_MAP.put("[撇嘴]", new EmojiXBean.EmojiBean(1, "撇嘴", "emoji_101", "[撇嘴]"));
        EMOTION_CLASSIC_MAP.put("[色]", new EmojiXBean.EmojiBean(1, "色", "emoji_102", "[色]"));
        EMOTION_CLASSIC_MAP.put("[发呆]", new EmojiXBean.EmojiBean(1, "发呆", "emoji_103", "[发呆]"));
        EMOTION_CLASSIC_MAP.put("[得意]", new EmojiXBean.EmojiBean(1, "得意", "emoji_104", "[得意]"));
        EMOTION_CLASSIC_MAP.put("[流泪]", new EmojiXBean.EmojiBean(1, "流泪", "emoji_105", "[流泪]"));
        EMOTION_CLASSIC_MAP.put("[害羞]", new EmojiXBean.EmojiBean(1, "害羞", "emoji_106", "[害羞]"));
        EMOTION_CLASSIC_MAP.put("[害羞]", new EmojiXBean.EmojiBean(1, "害羞", "emoji_106", "[害羞]"));
        EMOTION_CLASSIC_MAP.put("[闭嘴]", new EmojiXBean.EmojiBean(1, "闭嘴", "emoji_107", "[闭嘴]"));
        EMOTION_CLASSIC_MAP.put("[睡]", new EmojiXBean.EmojiBean(1, "睡", "emoji_108", "[睡]"));
        EMOTION_CLASSIC_MAP.put("[大哭]", new EmojiXBean.EmojiBean(1, "大哭", "emoji_109", "[大哭]"));
        EMOTION_CLASSIC_MAP.put("[尴尬]", new EmojiXBean.EmojiBean(1, "尴尬", "emoji_110", "[尴尬]"));
        EMOTION_CLASSIC_MAP.put("[发怒]", new EmojiXBean.EmojiBean(1, "发怒", "emoji_111", "[发怒]"));
        EMOTION_CLASSIC_MAP.put("[调皮]", new EmojiXBean.EmojiBean(1, "调皮", "emoji_112", "[调皮]"));
        EMOTION_CLASSIC_MAP.put("[呲牙]", new EmojiXBean.EmojiBean(1, "呲牙", "emoji_113", "[呲牙]"));
        EMOTION_CLASSIC_MAP.put("[惊讶]", new EmojiXBean.EmojiBean(1, "惊讶", "emoji_114", "[惊讶]"));
        EMOTION_CLASSIC_MAP.put("[难过]", new EmojiXBean.EmojiBean(1, "难过", "emoji_115", "[难过]"));
        EMOTION_CLASSIC_MAP.put("[囧]", new EmojiXBean.EmojiBean(1, "囧", "emoji_117", "[囧]"));
        EMOTION_CLASSIC_MAP.put("[抓狂]", new EmojiXBean.EmojiBean(1, "抓狂", "emoji_118", "[抓狂]"));
        EMOTION_CLASSIC_MAP.put("[吐]", new EmojiXBean.EmojiBean(1, "吐", "emoji_119", "[吐]"));
        EMOTION_CLASSIC_MAP.put("[偷笑]", new EmojiXBean.EmojiBean(1, "偷笑", "emoji_120", "[偷笑]"));
        EMOTION_CLASSIC_MAP.put("[愉快]", new EmojiXBean.EmojiBean(1, "愉快", "emoji_121", "[愉快]"));
        EMOTION_CLASSIC_MAP.put("[白眼]", new EmojiXBean.EmojiBean(1, "白眼", "emoji_122", "[白眼]"));
        EMOTION_CLASSIC_MAP.put("[傲慢]", new EmojiXBean.EmojiBean(1, "傲慢", "emoji_123", "[傲慢]"));
        EMOTION_CLASSIC_MAP.put("[困]", new EmojiXBean.EmojiBean(1, "困", "emoji_124", "[困]"));
        EMOTION_CLASSIC_MAP.put("[惊恐]", new EmojiXBean.EmojiBean(1, "惊恐", "emoji_125", "[惊恐]"));
        EMOTION_CLASSIC_MAP.put("[流汗]", new EmojiXBean.EmojiBean(1, "流汗", "emoji_126", "[流汗]"));
        EMOTION_CLASSIC_MAP.put("[憨笑]", new EmojiXBean.EmojiBean(1, "憨笑", "emoji_127", "[憨笑]"));
        EMOTION_CLASSIC_MAP.put("[悠闲]", new EmojiXBean.EmojiBean(1, "悠闲", "emoji_128", "[悠闲]"));
        EMOTION_CLASSIC_MAP.put("[奋斗]", new EmojiXBean.EmojiBean(1, "奋斗", "emoji_129", "[奋斗]"));
        EMOTION_CLASSIC_MAP.put("[咒骂]", new EmojiXBean.EmojiBean(1, "咒骂", "emoji_130", "[咒骂]"));
        EMOTION_CLASSIC_MAP.put("[疑问]", new EmojiXBean.EmojiBean(1, "疑问", "emoji_131", "[疑问]"));
        EMOTION_CLASSIC_MAP.put("[嘘]", new EmojiXBean.EmojiBean(1, "嘘", "emoji_132", "[嘘]"));
        EMOTION_CLASSIC_MAP.put("[晕]", new EmojiXBean.EmojiBean(1, "晕", "emoji_133", "[晕]"));
        EMOTION_CLASSIC_MAP.put("[衰]", new EmojiXBean.EmojiBean(1, "衰", "emoji_134", "[衰]"));
        EMOTION_CLASSIC_MAP.put("[骷髅]", new EmojiXBean.EmojiBean(1, "骷髅", "emoji_135", "[骷髅]"));
        EMOTION_CLASSIC_MAP.put("[敲打]", new EmojiXBean.EmojiBean(1, "敲打", "emoji_136", "[敲打]"));
        EMOTION_CLASSIC_MAP.put("[再见]", new EmojiXBean.EmojiBean(1, "再见", "emoji_137", "[再见]"));
        EMOTION_CLASSIC_MAP.put("[擦汗]", new EmojiXBean.EmojiBean(1, "擦汗", "emoji_138", "[擦汗]"));
        EMOTION_CLASSIC_MAP.put("[抠鼻]", new EmojiXBean.EmojiBean(1, "抠鼻", "emoji_139", "[抠鼻]"));
        EMOTION_CLASSIC_MAP.put("[鼓掌]", new EmojiXBean.EmojiBean(1, "鼓掌", "emoji_140", "[鼓掌]"));
        EMOTION_CLASSIC_MAP.put("[坏笑]", new EmojiXBean.EmojiBean(1, "坏笑", "emoji_141", "[坏笑]"));
        EMOTION_CLASSIC_MAP.put("[左哼哼]", new EmojiXBean.EmojiBean(1, "左哼哼", "emoji_142", "[左哼哼]"));
        EMOTION_CLASSIC_MAP.put("[右哼哼]", new EmojiXBean.EmojiBean(1, "右哼哼", "emoji_143", "[右哼哼]"));
        EMOTION_CLASSIC_MAP.put("[哈欠]", new EmojiXBean.EmojiBean(1, "哈欠", "emoji_144", "[哈欠]"));
        EMOTION_CLASSIC_MAP.put("[鄙视]", new EmojiXBean.EmojiBean(1, "鄙视", "emoji_145", "[鄙视]"));
        EMOTION_CLASSIC_MAP.put("[委屈]", new EmojiXBean.EmojiBean(1, "委屈", "emoji_146", "[委屈]"));
        EMOTION_CLASSIC_MAP.put("[快哭了]", new EmojiXBean.EmojiBean(1, "快哭了", "emoji_147", "[快哭了]"));
        EMOTION_CLASSIC_MAP.put("[阴险]", new EmojiXBean.EmojiBean(1, "阴险", "emoji_148", "[阴险]"));
        EMOTION_CLASSIC_MAP.put("[亲亲]", new EmojiXBean.EmojiBean(1, "亲亲", "emoji_149", "[亲亲]"));
        EMOTION_CLASSIC_MAP.put("[可怜]", new EmojiXBean.EmojiBean(1, "可怜", "emoji_150", "[可怜]"));
        EMOTION_CLASSIC_MAP.put("[嘿哈]", new EmojiXBean.EmojiBean(1, "嘿哈", "emoji_151", "[嘿哈]"));
        EMOTION_CLASSIC_MAP.put("[捂脸]", new EmojiXBean.EmojiBean(1, "捂脸", "emoji_152", "[捂脸]"));
        EMOTION_CLASSIC_MAP.put("[奸笑]", new EmojiXBean.EmojiBean(1, "奸笑", "emoji_153", "[奸笑]"));
        EMOTION_CLASSIC_MAP.put("[机智]", new EmojiXBean.EmojiBean(1, "机智", "emoji_154", "[机智]"));
        EMOTION_CLASSIC_MAP.put("[皱眉]", new EmojiXBean.EmojiBean(1, "皱眉", "emoji_155", "[皱眉]"));
        EMOTION_CLASSIC_MAP.put("[耶]", new EmojiXBean.EmojiBean(1, "耶", "emoji_156", "[耶]"));
        EMOTION_CLASSIC_MAP.put("[摊手]", new EmojiXBean.EmojiBean(1, "摊手", "emoji_157", "[摊手]"));
        EMOTION_CLASSIC_MAP.put("[打脸]", new EmojiXBean.EmojiBean(1, "打脸", "emoji_158", "[打脸]"));
        EMOTION_CLASSIC_MAP.put("[拜托]", new EmojiXBean.EmojiBean(1, "拜托", "emoji_159", "[拜托]"));
        EMOTION_CLASSIC_MAP.put("[棒棒哒]", new EmojiXBean.EmojiBean(1, "棒棒哒", "emoji_160", "[棒棒哒]"));
        EMOTION_CLASSIC_MAP.put("[摸头]", new EmojiXBean.EmojiBean(1, "摸头", "emoji_161", "[摸头]"));
        EMOTION_CLASSIC_MAP.put("[囧笑]", new EmojiXBean.EmojiBean(1, "囧笑", "emoji_162", "[囧笑]"));
        EMOTION_CLASSIC_MAP.put("[认真]", new EmojiXBean.EmojiBean(1, "认真", "emoji_163", "[认真]"));
        EMOTION_CLASSIC_MAP.put("[嫌弃]", new EmojiXBean.EmojiBean(1, "嫌弃", "emoji_164", "[嫌弃]"));
        EMOTION_CLASSIC_MAP.put("[哼]", new EmojiXBean.EmojiBean(1, "哼", "emoji_165", "[哼]"));
        EMOTION_CLASSIC_MAP.put("[大笑]", new EmojiXBean.EmojiBean(1, "大笑", "emoji_166", "[大笑]"));
        EMOTION_CLASSIC_MAP.put("[猪头]", new EmojiXBean.EmojiBean(1, "猪头", "emoji_167", "[猪头]"));
        EMOTION_CLASSIC_MAP.put("[小黄狗]", new EmojiXBean.EmojiBean(1, "小黄狗", "emoji_168", "[小黄狗]"));
        EMOTION_CLASSIC_MAP.put("[二哈]", new EmojiXBean.EmojiBean(1, "二哈", "emoji_169", "[二哈]"));
        EMOTION_CLASSIC_MAP.put("[拥抱]", new EmojiXBean.EmojiBean(1, "拥抱", "emoji_170", "[拥抱]"));
        EMOTION_CLASSIC_MAP.put("[爱心]", new EmojiXBean.EmojiBean(1, "爱心", "emoji_171", "[爱心]"));
        EMOTION_CLASSIC_MAP.put("[心碎]", new EmojiXBean.EmojiBean(1, "心碎", "emoji_172", "[心碎]"));
        EMOTION_CLASSIC_MAP.put("[强]", new EmojiXBean.EmojiBean(1, "强", "emoji_173", "[强]"));
        EMOTION_CLASSIC_MAP.put("[弱]", new EmojiXBean.EmojiBean(1, "弱", "emoji_174", "[弱]"));
        EMOTION_CLASSIC_MAP.put("[好的]", new EmojiXBean.EmojiBean(1, "好的", "emoji_175", "[好的]"));
        EMOTION_CLASSIC_MAP.put("[胜利]", new EmojiXBean.EmojiBean(1, "胜利", "emoji_176", "[胜利]"));
        EMOTION_CLASSIC_MAP.put("[抱拳]", new EmojiXBean.EmojiBean(1, "抱拳", "emoji_177", "[抱拳]"));
        EMOTION_CLASSIC_MAP.put("[握手]", new EmojiXBean.EmojiBean(1, "握手", "emoji_178", "[握手]"));
        EMOTION_CLASSIC_MAP.put("[勾引]", new EmojiXBean.EmojiBean(1, "勾引", "emoji_179", "[勾引]"));
        EMOTION_CLASSIC_MAP.put("[拳头]", new EmojiXBean.EmojiBean(1, "拳头", "emoji_180", "[拳头]"));
        EMOTION_CLASSIC_MAP.put("[奖状]", new EmojiXBean.EmojiBean(1, "奖状", "emoji_181", "[奖状]"));
        EMOTION_CLASSIC_MAP.put("[玫瑰]", new EmojiXBean.EmojiBean(1, "玫瑰", "emoji_182", "[玫瑰]"));
        EMOTION_CLASSIC_MAP.put("[凋谢]", new EmojiXBean.EmojiBean(1, "凋谢", "emoji_183", "[凋谢]"));
        EMOTION_CLASSIC_MAP.put("[蛋糕]", new EmojiXBean.EmojiBean(1, "蛋糕", "emoji_184", "[蛋糕]"));
        EMOTION_CLASSIC_MAP.put("[炸弹]", new EmojiXBean.EmojiBean(1, "炸弹", "emoji_185", "[炸弹]"));
        EMOTION_CLASSIC_MAP.put("[便便]", new EmojiXBean.EmojiBean(1, "便便", "emoji_186", "[便便]"));
        EMOTION_CLASSIC_MAP.put("[大风车]", new EmojiXBean.EmojiBean(1, "大风车", "emoji_187", "[大风车]"));
        EMOTION_CLASSIC_MAP.put("[小汽车]", new EmojiXBean.EmojiBean(1, "小汽车", "emoji_188", "[小汽车]"));
        EMOTION_CLASSIC_MAP.put("[嘴唇]", new EmojiXBean.EmojiBean(1, "嘴唇", "emoji_189", "[嘴唇]"));
        EMOTION_CLASSIC_MAP.put("[玩具熊]", new EmojiXBean.EmojiBean(1, "玩具熊", "emoji_190", "[玩具熊]"));
        EMOTION_CLASSIC_MAP.put("[啤酒]", new EmojiXBean.EmojiBean(1, "啤酒", "emoji_191", "[啤酒]"));
        EMOTION_CLASSIC_MAP.put("[咖啡]", new EmojiXBean.EmojiBean(1, "咖啡", "emoji_192", "[咖啡]"));
        EMOTION_CLASSIC_MAP.put("[饭]", new EmojiXBean.EmojiBean(1, "饭", "emoji_193", "[饭]"));
        EMOTION_CLASSIC_MAP.put("[米糊]", new EmojiXBean.EmojiBean(1, "米糊", "emoji_194", "[米糊]"));
        EMOTION_CLASSIC_MAP.put("[奶瓶]", new EmojiXBean.EmojiBean(1, "奶瓶", "emoji_195", "[奶瓶]"));
        EMOTION_CLASSIC_MAP.put("[西瓜]", new EmojiXBean.EmojiBean(1, "西瓜", "emoji_196", "[西瓜]"));
        EMOTION_CLASSIC_MAP.put("[棒棒糖]", new EmojiXBean.EmojiBean(1, "棒棒糖", "emoji_197", "[棒棒糖]"));
        EMOTION_CLASSIC_MAP.put("[太阳]", new EmojiXBean.EmojiBean(1, "太阳", "emoji_198", "[太阳]"));
        EMOTION_CLASSIC_MAP.put("[月亮]", new EmojiXBean.EmojiBean(1, "月亮", "emoji_199", "[月亮]"));
        EMOTION_CLASSIC_MAP.put("[星星]", new EmojiXBean.EmojiBean(1, "星星", "emoji_200", "[星星]"));
        EMOTION_CLASSIC_MAP.put("[红星]", new EmojiXBean.EmojiBean(1, "红星", "emoji_201", "[红星]"));
        EMOTION_CLASSIC_MAP.put("[礼物]", new EmojiXBean.EmojiBean(1, "礼物", "emoji_202", "[礼物]"));
        EMOTION_CLASSIC_MAP.put("[红包]", new EmojiXBean.EmojiBean(1, "红包", "emoji_203", "[红包]"));
        EMOTION_CLASSIC_MAP.put("[鞭炮]", new EmojiXBean.EmojiBean(1, "鞭炮", "emoji_204", "[鞭炮]"));
        EMOTION_CLASSIC_MAP.put("[灯笼]", new EmojiXBean.EmojiBean(1, "灯笼", "emoji_205", "[灯笼]"));
        EMOTION_CLASSIC_MAP.put("[气球]", new EmojiXBean.EmojiBean(1, "气球", "emoji_206", "[气球]"));

        // Second group, built with type 2. Keys are bare words with no brackets, the third
        // argument is empty and the fourth is escaped text. Because of the doubled backslash, each
        // fourth argument holds a literal backslash followed by "u" and hex digits, not the
        // character those digits name; whatever reads it must unescape it to display it.
        EMOTION_CLASSIC_MAP.put("笑哭", new EmojiXBean.EmojiBean(2, "笑哭", "", "\\ue056"));
        EMOTION_CLASSIC_MAP.put("接吻", new EmojiXBean.EmojiBean(2, "接吻", "", "\\uD83D\\uDE18"));
        EMOTION_CLASSIC_MAP.put("脸红", new EmojiXBean.EmojiBean(2, "脸红", "", "\\uD83D\\uDE33"));
        EMOTION_CLASSIC_MAP.put("triumph", new EmojiXBean.EmojiBean(2, "triumph", "", "\\uD83D\\uDE24"));
        EMOTION_CLASSIC_MAP.put("smirk", new EmojiXBean.EmojiBean(2, "smirk", "", "\\uD83D\\uDE0F"));
        EMOTION_CLASSIC_MAP.put("unamused", new EmojiXBean.EmojiBean(2, "unamused", "", "\\uD83D\\uDE12"));
        EMOTION_CLASSIC_MAP.put("smile", new EmojiXBean.EmojiBean(2, "smile", "", "\\uD83D\\uDE04"));
        EMOTION_CLASSIC_MAP.put("stuck_out_tongue_closed_eye", new EmojiXBean.EmojiBean(2, "stuck_out_tongue_closed_eye", "", "\\uD83D\\uDE1D"));
        EMOTION_CLASSIC_MAP.put("blush", new EmojiXBean.EmojiBean(2, "blush", "", "\\uD83D\\uDE0A"));
        EMOTION_CLASSIC_MAP.put("dizzy_face", new EmojiXBean.EmojiBean(2, "dizzy_face", "", "\\uD83D\\uDE35"));
        EMOTION_CLASSIC_MAP.put("sob", new EmojiXBean.EmojiBean(2, "sob", "", "\\uD83D\\uDE2D"));
        EMOTION_CLASSIC_MAP.put("scream", new EmojiXBean.EmojiBean(2, "scream", "", "\\uD83D\\uDE31"));
        EMOTION_CLASSIC_MAP.put("relaxed", new EmojiXBean.EmojiBean(2, "relaxed", "", "\\u263A"));
        EMOTION_CLASSIC_MAP.put("pensive", new EmojiXBean.EmojiBean(2, "pensive", "", "\\uD83D\\uDE14"));
        EMOTION_CLASSIC_MAP.put("mask", new EmojiXBean.EmojiBean(2, "mask", "", "\\uD83D\\uDE37"));
        EMOTION_CLASSIC_MAP.put("cold_sweat", new EmojiXBean.EmojiBean(2, "cold_sweat", "", "\\uD83D\\uDE30"));
    }

    /**
     *   [微笑] ==> emoji_100
     */
    public static String getImgByName (int emotionTypeIntValue, String key) {
        // Stays null unless the classic branch finds a bean, so an unknown type and a missing key
        // give the same null result.
        String imgName = null;
        // Only EMOTION_CLASSIC_TYPE has a table here. The switch lets another type code get its
        // own map later without changing the method's signature.
        switch (emotionTypeIntValue) {
            case EMOTION_CLASSIC_TYPE:
                // The key must match exactly. For a missing key, get returns null and the method
                // returns null as well.
                EmojiXBean.EmojiBean bean = EMOTION_CLASSIC_MAP.get(key);
                // Guards against a null bean so a miss returns null instead of throwing. For
                // example, getImgByName(EMOTION_CLASSIC_TYPE, "[色]") returns the bean's icon,
                // while getImgByName(EMOTION_CLASSIC_TYPE, "色") returns null because the key lacks
                // brackets.
                imgName = bean == null ? null : bean.getIcon();
                break;
            default:
                // Reached for any type code other than EMOTION_CLASSIC_TYPE, such as 0 or 2. The
                // error is logged and null is returned; no exception is thrown, so the caller must
                // check the result for null.
                Log.e(TAG, "getImgByName: "  + "the emotionMap is null!! Handle Yourself ");
                break;
        }
        return imgName;
    }

    /**
     * Returns the map for a type code: the classic table for EMOTION_CLASSIC_TYPE and EMPTY_MAP
     * for any other value. Unlike getImgByName, an unknown code logs nothing and yields an empty
     * map, so a loop over the result simply runs zero times. Both branches return the shared
     * static instances themselves rather than copies. An entry put into the returned classic map
     * therefore becomes visible to later getImgByName calls, and an entry put into the map
     * returned for an unknown type shows up for every other unknown type. Callers that only read
     * should leave the returned map unchanged.
     */
    public static ArrayMap<String, EmojiXBean.EmojiBean> getEmotionMap(int emotionTypeIntValue) {
        // Both switch branches assign this variable, so the initial null never survives to the
        // return statement.
        ArrayMap<String, EmojiXBean.EmojiBean> emotionMap = null;
        switch (emotionTypeIntValue) {
            case EMOTION_CLASSIC_TYPE:
                emotionMap = EMOTION_CLASSIC_MAP;
                break;
            default:
                // The default branch covers every int except the classic code, including negative
                // values and zero, because the switch compares for exact equality only.
                emotionMap = EMPTY_MAP;
                break;
        }
        // The caller receives a reference to the static field's current map, so whatever the
        // caller does to it acts on the shared table directly.
        return emotionMap;
    }
}
