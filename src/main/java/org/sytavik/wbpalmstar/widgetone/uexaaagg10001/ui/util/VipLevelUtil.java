package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * Icons by number: the place icons a Wi-Fi security entry can take, and the level badges 0 to 11,
 * drawn as in GrowthValueItem (level n is ic_level_{n / 4}_{n % 4}).
 */
public class VipLevelUtil {
    public static final Integer[] ICONS_SECURITY = {
            R.drawable.ic_security_wifi, R.drawable.ic_correct_home,
            R.drawable.ic_correct_school, R.drawable.ic_correct_other};

    private static final int[] ICONS_LEVEL = {
            R.drawable.ic_level_0_0, R.drawable.ic_level_0_1, R.drawable.ic_level_0_2, R.drawable.ic_level_0_3,
            R.drawable.ic_level_1_0, R.drawable.ic_level_1_1, R.drawable.ic_level_1_2, R.drawable.ic_level_1_3,
            R.drawable.ic_level_2_0, R.drawable.ic_level_2_1, R.drawable.ic_level_2_2, R.drawable.ic_level_2_3};

    /** An unknown position gives the first icon. */
    public static int getSecurityIcon(int position) {
        return position >= 0 && position < ICONS_SECURITY.length ? ICONS_SECURITY[position] : ICONS_SECURITY[0];
    }

    /** A level outside 0 to 11 gives the empty badge. */
    public static int getLevelIcon(int level) {
        return level >= 0 && level < ICONS_LEVEL.length ? ICONS_LEVEL[level] : R.drawable.ic_level_null;
    }

    public static int getEduLevelIconsmall(int index) {
        return getLevelIcon(index);
    }

    public static int getProLevelIconSmall(int level) {
        return getLevelIcon(level);
    }
}
