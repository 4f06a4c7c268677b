/*
 * Builds one selectable massage option for a list: getInstance maps an id from 1 to 9 to a string
 * resource id for the name and two drawable ids for the selected and unselected states. isCheck is
 * never set here, so each new option starts unchecked, and the caller changes it on the instance.
 * The id constants are private, so code outside this class passes the raw numbers.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ShoesMassageMode {
    /**
     * Copied straight from the getInstance argument, even when no case matches.
     */
    public int id;
    /**
     * String resource id, not the text itself.
     */
    public int name;
    public boolean isCheck;
    /**
     * Drawable resource ids; both stay 0 for an id with no case.
     */
    public int selectedPic;
    public int unSelectedPic;

    /**
     * Ids start at 1, so 0 and anything above 9 reach the default branch.
     */
    private static final int ITEM_BOTH_FEET = 1;
    private static final int ITEM_LEFT_FOOT = 2;
    private static final int ITEM_RIGHT_FOOT = 3;
    private static final int ITEM_HAMMER = 4;
    private static final int ITEM_TUINA = 5;
    private static final int ITEM_MASSAGE = 6;
    private static final int ITEM_PRESSURE_FINGER = 7;
    private static final int ITEM_KNEAD = 8;
    private static final int ITEM_PAT = 9;

    /**
     * Each call returns a new instance. Example: getInstance(4) gives name tv_hammer, selectedPic
     * icon_select_hammer and unSelectedPic icon_hammer; getInstance(10) gives id 10 with name and
     * both pictures left at 0.
     */
    public static ShoesMassageMode getInstance(int itemId) {
        ShoesMassageMode item = new ShoesMassageMode();
        item.id = itemId;
        switch (itemId) {
            case ITEM_BOTH_FEET:
                item.name = R.string.tv_both_feet;
                item.selectedPic = R.drawable.icon_both_feet;
                item.unSelectedPic = R.drawable.icon_select_both_feet;
                break;
            case ITEM_LEFT_FOOT:
                item.name = R.string.tv_left_foot;
                item.selectedPic = R.drawable.icon_left_foot;
                item.unSelectedPic = R.drawable.icon_unselect_left_foot;
                break;
            case ITEM_RIGHT_FOOT:
                item.name = R.string.tv_right_foot;
                item.selectedPic = R.drawable.icon_right_foot;
                item.unSelectedPic = R.drawable.icon_unselect_right_foot;
                break;
            case ITEM_HAMMER:
                item.name = R.string.tv_hammer;
                item.selectedPic = R.drawable.icon_select_hammer;
                item.unSelectedPic = R.drawable.icon_hammer;
                break;
            case ITEM_TUINA:
                item.name = R.string.tv_tuina;
                item.selectedPic = R.drawable.icon_select_tuina;
                item.unSelectedPic = R.drawable.icon_tuina;
                break;
            case ITEM_MASSAGE:
                item.name = R.string.tv_massage;
                item.selectedPic = R.drawable.icon_select_massage;
                item.unSelectedPic = R.drawable.icon_unselect_massage;
                break;
            case ITEM_PRESSURE_FINGER:
                item.name = R.string.pressure_finger;
                item.selectedPic = R.drawable.icon_select_pressure_finger;
                item.unSelectedPic = R.drawable.icon_unselect_pressure_finger;
                break;
            case ITEM_KNEAD:
                item.name = R.string.knead;
                item.selectedPic = R.drawable.icon_select_knead;
                item.unSelectedPic = R.drawable.icon_unselect_knead;
                break;
            case ITEM_PAT:
                item.name = R.string.pat;
                item.selectedPic = R.drawable.icon_select_pat;
                item.unSelectedPic = R.drawable.icon_unselect_pat;
                break;
            default:
                break;
        }
        return item;
    }
}
