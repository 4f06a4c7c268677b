/*
 * Builds settings-menu entries from a fixed set of item ids: getInstance maps each handled id to a
 * drawable id for the icon, a second drawable id for iconOld, a string id for the label and a
 * starting data value. Callers ask getInstance for an id and read the public fields, while the
 * constructors take icon and label directly and leave iconOld at 0. Of the 58 id constants, seven
 * have no case in getInstance, and those ids come back with only id set, so icon, iconOld and
 * label stay 0 and data stays null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * Plain mutable holder: every field is public and nothing is validated on assignment.
 */
public class SettingItem {
    /**
     * One of the ITEM_ constants below when built by getInstance; the constructors accept any int.
     */
    public int id;
    /**
     * Drawable resource id; 0 when neither a case nor a constructor set it.
     */
    public int icon;
    /**
     * Second drawable resource id, set only by getInstance; both constructors leave it at 0.
     */
    public int iconOld;
    /**
     * String resource id for the title, not the text itself.
     */
    public int label;
    /**
     * getInstance sets this to an empty string only for SOS, VOICE, WORK and DND and leaves it
     * null for every other id.
     */
    public String data;

    /**
     * Has no case in getInstance, so it yields an item whose resource fields are all 0.
     */
    public static final int ITEM_NULL = -1;
    /**
     * Ids 0x00 to 0x15 run without gaps, and each of them has a case in getInstance.
     */
    public static final int ITEM_ID_SOS = 0x00;
    public static final int ITEM_ID_VOICE = 0x01;
    public static final int ITEM_ID_WORK = 0x02;
    public static final int ITEM_ID_DND = 0x03;
    public static final int ITEM_ID_SMS = 0x04;
    public static final int ITEM_ID_PHONE = 0x05;
    public static final int ITEM_ID_WHITE = 0x06;
    public static final int ITEM_ID_PUSH = 0x07;
    public static final int ITEM_ID_PROFILE = 0x08;
    public static final int ITEM_ID_REMOTE_SHUTDOWN = 0x09;
    public static final int ITEM_ID_RESTORE_DEFAULT = 0x0a;
    public static final int ITEM_ID_FRIENDS = 0x0b;
    public static final int ITEM_ID_SPEECH = 0x0c;
    public static final int ITEM_ID_CLOCK = 0x0d;
    public static final int ITEM_ID_DRAG = 0x0e;
    public static final int ITEM_ID_DEVICE_LIST = 0x0f;
    public static final int ITEM_ID_MODIFY_PWD = 0x10;
    public static final int ITEM_ID_ABOUT = 0x11;
    public static final int ITEM_ID_ALARMINFO = 0x12;
    public static final int ITEM_ID_FIND = 0x13;
    public static final int ITEM_ID_FALLS = 0x14;
    public static final int ITEM_ID_ACCOUNT_MANAGER = 0x15;
    /**
     * Negative like ITEM_NULL and outside the switch, so getInstance returns only the id for it.
     */
    public static final int ITEM_ID_LOGIN_OUT = -2;
    /**
     * Declared as byte while most neighbours are int; the value widens to int when matched in the
     * switch and when stored in id, so the type makes no difference there.
     */
    public static final byte ITEM_ID_PERSONAL_MESSAGE = 0x16;
    public static final int ITEM_ID_WIFI = 0x17;
    public static final int ITEM_ID_SWITCH = 0x18;
    public static final int ITEM_ID_TASK = 0x19;
    public static final int ITEM_ID_REMOTE_CAMERA = 0x1A;
    /**
     * ITEM_ID_PROBLEMS, ITEM_ID_ADVICES and ITEM_ID_HELP (0x1B to 0x1D) have no case in
     * getInstance.
     */
    public static final byte ITEM_ID_PROBLEMS = 0x1B;
    public static final byte ITEM_ID_ADVICES = 0x1C;
    public static final byte ITEM_ID_HELP = 0x1D;
    /**
     * Numbered 0x20 although it follows 0x1D; 0x1E and 0x1F are declared further down.
     */
    public static final byte ITEM_QUESTION_HELP = 0x20;
    public static final byte ITEM_ID_FAMILY_MEMBERS = 0x21;
    public static final byte ITEM_ID_PET_LAMP = 0x22;
    public static final byte ITEM_ID_REMOTE_RECORD = 0x23;
    /**
     * This and ITEM_ID_ABOUT_EDU fill 0x1E and 0x1F, and neither has a case in getInstance.
     */
    public static final int ITEM_ID_ACCOUNT_SETTINGS = 0x1E;
    public static final byte ITEM_ID_ABOUT_EDU = 0x1F;
    /**
     * Numbering jumps to 0x25; no constant here uses 0x24.
     */
    public static final byte ITEM_ID_LANGUAGE_TIME_ZONE = 0x25;
    public static final byte ITEM_ID_FACTORY_DEFAULT = 0x26;
    public static final byte ITEM_ID_RECHARGE2 = 0x27;//成人手机充话费1
    public static final byte ITEM_ID_JXSH = 0x28;
    public static final byte ITEM_ID_QZJ = 0x29;
    public static final byte ITEM_ID_ONOFF = 0x2A;
    public static final byte ITEM_ID_ICCID = 0x2B;
    public static final byte ITEM_ID_FACTORY_DEFAULT1 = 0x2C;
    /**
     * Declared int unlike the byte constants around it; the value matches the same way in the
     * switch.
     */
    public static final int ITEM_ID_REMOTE_OPEN = 0x2d;//app远程开启
    public static final byte ITEM_ID_REMOTE_RECORD_AQSH = 0x2e;
    public static final byte ITEM_ID_ITEM_PROBLEMS = 0x2f;//我的问题
    public static final byte ITEM_ID_ITEM_CUSTOMS = 0x30;//联系我们
    /**
     * Numbering resumes at 0x38; no constant here uses 0x31 to 0x37.
     */
    public static final byte ITEM_ID_NIGHT_MODE = 0x38;//夜间模式
    public static final byte ITEM_ID_VIDEO_CHAT = 0x39;//视频聊天
    public static final byte ITEM_ID_VODEO_SETTING = 0x3A;//语音设置
    public static final byte ITEM_ID_LOVE_REWARD = 0x3B;//爱心奖励榜
    public static final byte ITEM_ID_SCHEDULE = 0x3C;
    public static final byte ITEM_ID_LEARNING_GARDEN = 0x3d;//学习专区
    public static final byte ITEM_ID_SCREENSAVER = 0x3e;//屏保
    public static final byte ITEM_ID_HEADTH = 0x3f;//健康


    /**
     * Leaves every int field at 0 and data null; getInstance starts from this and fills the fields
     * per id.
     */
    public SettingItem() {
    }

    /**
     * iconOld is not a parameter, so items built this way keep it at 0.
     */
    public SettingItem(int id, int icon, int label, String data) {
        this.id = id;
        this.icon = icon;
        this.label = label;
        this.data = data;
    }

    /**
     * Delegates to the four-argument constructor with null data.
     */
    public SettingItem(int id, int icon, int label) {
        this(id, icon, label, null);
    }

    /**
     * Switches on the raw int, and an unlisted value falls through to default, so the item keeps
     * only its id. Example: getInstance(0x03) gives id 3, icon icon_child_disable_class, iconOld
     * icon_old_disable_class, label dnd and data ""; getInstance(0x1B) gives id 27 with icon,
     * iconOld and label all 0.
     */
    public static SettingItem getInstance(int itemId) {
        SettingItem item = new SettingItem();
        item.id = itemId;
        switch (itemId) {
            case ITEM_ID_SOS:
                item.icon = R.drawable.icon_sos_child;
                item.iconOld = R.drawable.ic_old_sos;
                item.label = R.string.sos_number;
                // SOS, VOICE, WORK and DND assign an empty string rather than null here, unlike
                // the later cases.
                item.data = "";
                break;
            case ITEM_ID_VOICE:
                item.icon = R.drawable.icon_child_voice;
                item.iconOld = R.drawable.ic_old_voice;
                item.label = R.string.setting_monitor;
                item.data = "";
                break;
            case ITEM_ID_WORK:
                item.icon = R.drawable.icon_child_work;
                item.iconOld = R.drawable.ic_old_workmode;
                item.label = R.string.workmode;
                item.data = "";
                break;
            case ITEM_ID_DND:
                item.icon = R.drawable.icon_child_disable_class;
                item.iconOld = R.drawable.icon_old_disable_class;
                item.label = R.string.dnd;
                item.data = "";
                break;
            case ITEM_ID_SMS:
                item.icon = R.drawable.icon_child_sms;
                item.iconOld = R.drawable.ic_old_sms;
                item.label = R.string.sms_alart;
                // From SMS onward, data is assigned null explicitly, which matches the no-argument
                // constructor's default.
                item.data = null;
                break;
            case ITEM_ID_PHONE:
                // Uses the same drawable for icon and iconOld; several later cases do the same.
                item.icon = R.drawable.home_device_ic_phone_book;
                item.iconOld = R.drawable.home_device_ic_phone_book;
                item.label = R.string.phone_book;
                item.data = null;
                break;
            case ITEM_ID_WHITE:
                item.icon = R.drawable.home_device_ic_white;
                item.iconOld = R.drawable.home_device_ic_white;
                item.label = R.string.baby_contacts;
                item.data = null;
                break;
            case ITEM_ID_PUSH:
                item.icon = R.drawable.icon_child_push;
                item.iconOld = R.drawable.ic_old_push_switch;
                item.label = R.string.push_switch;
                item.data = null;
                break;
            case ITEM_ID_PROFILE:
                item.icon = R.drawable.home_device_ic_profile;
                item.iconOld = R.drawable.ic_old_profiles;
                item.label = R.string.setting_profile;
                item.data = null;
                break;
            case ITEM_ID_REMOTE_SHUTDOWN:
                item.icon = R.drawable.icon_child_remote_shutdown;
                item.iconOld = R.drawable.ic_old_shutdown;
                item.label = R.string.remote_shutdown;
                item.data = null;
                break;
            case ITEM_ID_RESTORE_DEFAULT:
                item.icon = R.drawable.restore;
                item.iconOld = R.drawable.restore;
                item.label = R.string.restore_default;
                item.data = null;
                break;
            case ITEM_ID_FRIENDS:
                item.icon = R.drawable.icon_child_friend;
                item.iconOld = R.drawable.ic_old_friends;
                item.label = R.string.touch_friends;
                item.data = null;
                break;
            case ITEM_ID_SPEECH:
                item.icon = R.drawable.home_device_ic_remind;
                item.iconOld = R.drawable.ic_speech;
                item.label = R.string.speech_reminder;
                item.data = null;
                break;
            case ITEM_ID_CLOCK:
                item.icon = R.drawable.icon_child_alarm;
                item.iconOld = R.drawable.ic_old_alarm;
                item.label = R.string.alarm_clock;
                item.data = null;
                break;
            case ITEM_ID_DRAG:
                item.icon = R.drawable.icon_child_medicine;
                item.iconOld = R.drawable.ic_drag;
                item.label = R.string.drag_reminder;
                item.data = null;
                break;
            case ITEM_ID_DEVICE_LIST:
                item.icon = R.drawable.me_ic_devicelist;
                item.iconOld = R.drawable.ic_old_devicelist;
                item.label = R.string.device_list;
                item.data = null;
                break;
            case ITEM_ID_MODIFY_PWD:
                // Reuses the ic_old_modifypwd drawable for both icon fields.
                item.icon = R.drawable.ic_old_modifypwd;
                item.iconOld = R.drawable.ic_old_modifypwd;
                item.label = R.string.modify_pwd;
                item.data = null;
                break;
            case ITEM_ID_ABOUT:
                item.icon = R.drawable.me_ic_about;
                item.iconOld = R.drawable.me_ic_about;
                item.label = R.string.about;
                item.data = null;
                break;
            case ITEM_ID_ALARMINFO:
                item.icon = R.drawable.ic_old_alarminfo;
                item.iconOld = R.drawable.ic_old_alarminfo;
                item.label = R.string.alarm_information;
                item.data = null;
                break;
            case ITEM_ID_FIND:
                item.icon = R.drawable.icon_find_watch;
                item.iconOld = R.drawable.home_device_ic_find;
                item.label = R.string.find_watch2;
                item.data = null;
                break;
            case ITEM_ID_FALLS:
                item.icon = R.drawable.icon_child_falls;
                item.iconOld = R.drawable.ic_alarm_falls_heart;
                item.label = R.string.remind_falls_heart2;
                item.data = null;
                break;
            case ITEM_ID_ACCOUNT_MANAGER:
                item.icon = R.drawable.ic_setting_item_personal_manager;
                item.iconOld = R.drawable.ic_setting_item_personal_manager;
                item.label = R.string.account_manager;
                item.data = null;
                break;
            // The only case that does not assign data, so it keeps the null left by the
            // no-argument constructor, the same value the neighbouring cases set.
            case ITEM_ID_PERSONAL_MESSAGE:
                item.icon = R.drawable.ic_setting_item_message;
                item.iconOld = R.drawable.ic_setting_item_message;
                item.label = R.string.person_message;
                break;
            case ITEM_ID_WIFI:
                item.icon = R.drawable.icon_child_wifi;
                item.iconOld = R.drawable.home_device_ic_wifi;
                item.label = R.string.device_wifi_settings;
                item.data = null;
                break;
            case ITEM_ID_SWITCH:
                item.icon = R.drawable.icon_child_on_off;
                item.iconOld = R.drawable.home_device_ic_switch;
                item.label = R.string.toggle_settings;
                item.data = null;
                break;
            case ITEM_ID_TASK:
                item.icon = R.drawable.icon_chid_task;
                item.iconOld = R.drawable.home_device_ic_task;
                item.label = R.string.task;
                item.data = null;
                break;
            case ITEM_ID_REMOTE_CAMERA:
                item.icon = R.drawable.icon_child_take_photo;
                item.iconOld = R.drawable.home_device_ic_remote_camera;
                item.label = R.string.remote_camera;
                item.data = null;
                break;

            // iconOld is never assigned in this case, so it stays 0 for this item.
            case ITEM_QUESTION_HELP:
                item.icon = R.drawable.ic_question_help;
                item.label = R.string.question_and_help;
                item.data = null;
                break;
            case ITEM_ID_FAMILY_MEMBERS:
                item.icon = R.drawable.icon_child_family;
                item.iconOld = R.drawable.icon_family_members;
                item.label = R.string.family_members;
                item.data = null;
                break;
            case ITEM_ID_PET_LAMP:
                item.icon = R.drawable.icon_child_sound_pet;
                item.iconOld = R.drawable.icon_pet_lamp;
                item.label = R.string.pet_lamp;
                item.data = null;
                break;
            // Shares the remote_record label with ITEM_ID_REMOTE_RECORD_AQSH below; the two differ
            // only in their drawables.
            case ITEM_ID_REMOTE_RECORD:
                item.icon = R.drawable.icon_child_remote_record;
                item.iconOld = R.drawable.icon_remote_record;
                item.label = R.string.remote_record;
                item.data = null;
                break;
            case ITEM_ID_LANGUAGE_TIME_ZONE:
                item.icon=R.drawable.ic_language_yellow_24dp;
                item.iconOld=R.drawable.ic_old_timezone;
                item.label=R.string.language_time_zone;
                item.data=null;
                break;
            // Distinct from ITEM_ID_FACTORY_DEFAULT1: it has its own label and drawables.
            case ITEM_ID_FACTORY_DEFAULT:
                item.icon = R.drawable.icon_child_factory_default;
                item.iconOld = R.drawable.icon_factory_default;
                item.label = R.string.factory_default;
                item.data = null;
                break;
            case ITEM_ID_RECHARGE2://成人手机充话费
                item.icon = R.drawable.icon_child_phone_money;
                item.iconOld = R.drawable.home_device_ic_recharge;
                item.label = R.string.recharge_title;
                item.data = null;
                break;
            case ITEM_ID_JXSH://精选商户
                item.icon = R.drawable.icon_child_jxsh;
                item.iconOld = R.drawable.home_device_ic_jxsh;
                item.label = R.string.security_title;
                item.data = null;
                break;
            case ITEM_ID_QZJ://亲子卡
                item.icon = R.drawable.ic_ticket_my_order;
                item.iconOld = R.drawable.ic_ticket_my_order;
                item.label = R.string.my_order;
                item.data = null;
                break;
            case ITEM_ID_ONOFF:
                item.icon = R.drawable.icon_child_onoff_time;
                item.iconOld = R.drawable.home_device_ic_onoff;
                item.label = R.string.onoff;
                item.data = null;
                break;
            case ITEM_ID_ICCID:
                item.icon = R.drawable.device_ic_iccid;
                item.iconOld = R.drawable.device_ic_iccid;
                item.label = R.string.iccid;
                item.data = null;
                break;
            // Uses the factory_default1 label, not the factory_default label of
            // ITEM_ID_FACTORY_DEFAULT.
            case ITEM_ID_FACTORY_DEFAULT1:
                item.icon = R.drawable.icon_child_reset;
                item.iconOld = R.drawable.home_device_ic_factory_default;
                item.label = R.string.factory_default1;
                item.data = null;
                break;
            case ITEM_ID_REMOTE_OPEN:
                item.icon = R.drawable.icon_child_restart;
                item.iconOld = R.drawable.app_device_ic_remote_open;
                item.label = R.string.app_remote_open;
                item.data = null;
                break;
            // Same label as ITEM_ID_REMOTE_RECORD, but one drawable is used for both icon fields.
            case ITEM_ID_REMOTE_RECORD_AQSH:
                item.icon = R.drawable.app_icon_remote_record;
                item.iconOld = R.drawable.app_icon_remote_record;
                item.label = R.string.remote_record;
                item.data = null;
                break;
            case ITEM_ID_ITEM_PROBLEMS:
                item.icon = R.drawable.me_ic_question;
                item.iconOld = R.drawable.me_ic_question;
                item.label = R.string.me_problems;
                item.data = null;
                break;
            case ITEM_ID_ITEM_CUSTOMS:
                item.icon = R.drawable.me_ic_customer;
                item.iconOld = R.drawable.me_ic_customer;
                item.label = R.string.connect_us;
                item.data = null;
                break;
            // Ids 0x38 to 0x3f each have a case from here to the end of the switch.
            case ITEM_ID_NIGHT_MODE:
                item.icon = R.drawable.icon_child_night;
                item.iconOld = R.drawable.device_night_mode_icon;
                item.label = R.string.night_mode;
                item.data = null;
                break;
            case ITEM_ID_VIDEO_CHAT:
                item.icon = R.drawable.device_icon_video_chat;
                item.iconOld = R.drawable.device_icon_video_chat;
                item.label = R.string.video_chat;
                item.data = null;
                break;
            case ITEM_ID_VODEO_SETTING:
                item.icon = R.drawable.me_voice_setting;
                item.iconOld = R.drawable.me_voice_setting;
                item.label = R.string.voice_setting;
                item.data = null;
                break;
            case ITEM_ID_LOVE_REWARD:
                item.icon = R.drawable.icon_love_reward;
                item.iconOld = R.drawable.icon_love_reward;
                item.label = R.string.love_bonus;
                item.data = null;
                break;
            case ITEM_ID_SCHEDULE:
                item.icon = R.drawable.icon_curriculum;
                item.iconOld = R.drawable.icon_curriculum;
                item.label = R.string.schedule;
                item.data = null;
                break;
            case ITEM_ID_LEARNING_GARDEN:
                item.icon = R.drawable.icon_learning_garden;
                item.iconOld = R.drawable.icon_learning_garden;
                item.label = R.string.study_center;
                item.data = null;
                break;
            case ITEM_ID_SCREENSAVER:
                item.icon = R.drawable.icon_screensaver;
                item.iconOld = R.drawable.icon_screensaver;
                item.label = R.string.set_pb;
                item.data = null;
                break;
            case ITEM_ID_HEADTH:
                item.icon = R.drawable.icon_headth;
                item.iconOld = R.drawable.icon_headth;
                item.label = R.string.tv_headth;
                item.data = null;
                break;
            // Any id without a case, including ITEM_NULL, ITEM_ID_LOGIN_OUT and 0x1B to 0x1F, ends
            // here with no field besides id changed.
            default:
                break;
        }
        // A new object is built on every call, so changing its fields does not affect items
        // returned by other calls.
        return item;
    }
}
