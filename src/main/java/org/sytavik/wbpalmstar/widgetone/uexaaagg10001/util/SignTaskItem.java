/*
 * Maps a task id byte to a new SignTaskItem that carries icon, label and description ids plus the
 * numbers t and score. getInstance is the only factory: callers pass one of the ITEM_ constants
 * and read the public fields back. Each call builds a separate object, so changing fields on one
 * item never affects another or any later call.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class SignTaskItem {
    /**
     * Holds whatever byte was passed to getInstance, including one that no case matches.
     */
    public byte id;

    /**
     * Ids 0 to 12 each have a case in getInstance, but the switch lists them in a different order
     * from these constants. A new task therefore needs both a constant here and its own case
     * there.
     */
    public static final byte ITEM_BIND_ACCOUNT = 0;
    public static final byte ITEM_PERFECT_ACCOUNT_INFO = 1;
    public static final byte ITEM_BIND_DEVICE = 2;
    public static final byte ITEM_PERFECT_DEVICE_INFO = 3;
    public static final byte ITEM_SHARE_LOCATION = 4;
    public static final byte ITEM_ABOUT_DEVICE = 5;
    public static final byte ITEM_OPEN_NOTIFY_MANAGER = 6;


    public static final byte ITEM_GIVE_FIVE_STAR = 7;
    public static final byte ITEM_SMASH_EGGS = 8;
    public static final byte ITEM_HEALTH_STEP = 9;
    public static final byte ITEM_HAVE_CALL = 10;
    public static final byte ITEM_WECHAT = 11;

    /**
     * 完成全部任务
     */
    public static final byte ITEM_COMPLETE_TASK = 12;
    /**
     * No case matches -1, so getInstance(ITEM_NULL) returns an item with id -1 and every other
     * field left at 0.
     */
    public static final byte ITEM_NULL = -1;
    /**
     * icon, label and labelDesc hold generated ids, not text or images. A value of 0 means no case
     * set them.
     */
    public int icon;
    public int label;//label
    public int labelDesc;//desc
    public int t;
    /**
     * The smash-eggs and health-step cases never assign score, so it stays 0 for them. Health-step
     * also leaves t at 0.
     */
    public int score;


    /**
     * Sets id before the switch, so an unknown id still yields an object and never null. The
     * switch then fills in the display ids and numbers for that task. For example,
     * getInstance(ITEM_SHARE_LOCATION) gives id 4, t 6 and score 30.
     */
    public static SignTaskItem getInstance(byte itemId) {
        SignTaskItem taskItem = new SignTaskItem();
        taskItem.id = itemId;
        switch (itemId) {
            case ITEM_BIND_ACCOUNT:
                taskItem.icon = R.drawable.icon_score_task_bind_account;
                taskItem.label = R.string.sign_or_bind_account;
                taskItem.labelDesc = R.string.sign_or_bind_account_desc;
                taskItem.t = 2;
                taskItem.score = 100;
                break;
            case ITEM_PERFECT_ACCOUNT_INFO:
                taskItem.icon = R.drawable.icon_score_task_perfect_account;
                taskItem.label = R.string.perfect_account_info;
                taskItem.labelDesc = R.string.perfect_account_info_desc;
                taskItem.t = 3;
                taskItem.score = 15;
                break;
            case ITEM_PERFECT_DEVICE_INFO:
                taskItem.icon = R.drawable.icon_score_task_perfect_device;
                taskItem.label = R.string.perfect_device_info;
                taskItem.labelDesc = R.string.perfect_device_info_desc;
                taskItem.t = 5;
                taskItem.score = 15;
                break;
            case ITEM_BIND_DEVICE:
                taskItem.icon = R.drawable.icon_score_task_bind_device;
                taskItem.label = R.string.bind_device;
                taskItem.labelDesc = R.string.bind_device_desc;
                taskItem.t = 4;
                taskItem.score = 20;
                break;
            // No score is set here, so this item reads t 1 and score 0.
            case ITEM_SMASH_EGGS:
                taskItem.icon = R.drawable.icon_score_task_smash_eggs;
                taskItem.label = R.string.smash_eggs;
                taskItem.labelDesc = R.string.smash_eggs_desc;
                taskItem.t = 1;
                break;
            case ITEM_HAVE_CALL:
                taskItem.icon = R.drawable.icon_score_task_phone;
                taskItem.label = R.string.have_call;
                taskItem.labelDesc = R.string.have_call_desc;
                taskItem.t = 2;
                taskItem.score = 5;
                break;
            case ITEM_GIVE_FIVE_STAR:
                taskItem.icon = R.drawable.icon_score_task_give_star;
                taskItem.label = R.string.give_five_star;
                taskItem.labelDesc = R.string.give_five_star_desc;
                taskItem.t = 9;
                taskItem.score = 50;
                break;
            case ITEM_ABOUT_DEVICE:
                taskItem.icon = R.drawable.icon_score_task_about_device;
                taskItem.label = R.string.about_device;
                taskItem.labelDesc = R.string.about_device_desc;
                taskItem.t = 7;
                taskItem.score = 20;
                break;
            case ITEM_OPEN_NOTIFY_MANAGER:
                taskItem.icon = R.drawable.icon_score_explain;
                taskItem.label = R.string.open_notify_manager;
                taskItem.labelDesc = R.string.open_notify_manager_desc;
                taskItem.t = 8;
                taskItem.score = 20;
                break;
            case ITEM_SHARE_LOCATION:
                taskItem.icon = R.drawable.icon_score_task_share_location;
                taskItem.label = R.string.first_shar_location;
                taskItem.labelDesc = R.string.first_shar_location_desc;
                taskItem.t = 6;
                taskItem.score = 30;

                break;
            case ITEM_WECHAT:
                taskItem.icon = R.drawable.icon_score_task_wechat;
                taskItem.label = R.string.wechat;
                taskItem.labelDesc = R.string.wechat_desc;
                taskItem.t = 3;
                taskItem.score = 5;
                break;
            // Only the display ids are set here, so t and score both stay 0.
            case ITEM_HEALTH_STEP:
                taskItem.icon = R.drawable.icon_score_task_health;
                taskItem.label = R.string.health_step;
                taskItem.labelDesc = R.string.health_step_desc;
                break;
            case ITEM_COMPLETE_TASK:
                taskItem.icon = R.drawable.icon_score_task_complete_task;
                taskItem.label = R.string.complete_task;
                taskItem.labelDesc = R.string.complete_task_desc;
                taskItem.t = 4;
                taskItem.score = 10;
                break;
        }
        // Returned even when no case matched. Callers can tell an unknown id apart only by its
        // zero icon, label and description fields.
        return taskItem;
    }
}
