/*
 * Holds the shared string keys and integer codes that other classes refer to by name, so each
 * caller uses one spelling of each key. Being an interface with only fields, it has no behavior or
 * state; each field is implicitly public, static and final, and a class may read them by qualified
 * name or by implementing the interface.
 */
package com.lanlerio.config;

/**
 * Every initializer here is a compile-time constant, so the Java compiler copies the value into
 * each class that reads it; after changing a value, recompile all users or older class files keep
 * the old one.
 */
public interface SharedConstants {

    String LAST_LONGITUDE = "LAST_LONGITUDE";
    String LAST_LATITUDE = "LAST_LATITUDE";

    String CURRENT_DID = "CURRENT_DID";
    String TRAIL_END_TIME = "TRAIL_END_TIME";
    String ACCOUNT = "ACCOUNT";
    String LOGIN_STATUS = "LOGIN_STATUS";
    String LOGIN_TIME = "LOGIN_TIME";
    String CHAT_FIRST = "CHAT_FIRST";
    String LOGIN_TYPE = "LOGIN_TYPE";
    String SMASH_EGGS_SCORE = "SMASH_EGGS_SCORE";
    String USER_PRIVACY = "USER_PRIVACY";
    /**
     * LOGIN_TYPE_ACCOUNT and LOGIN_TYPE_WECHAT are the two codes defined here for the LOGIN_TYPE
     * key; they must stay distinct, since code telling the login types apart can only compare
     * against these ints.
     */
    int LOGIN_TYPE_ACCOUNT = 1;
    int LOGIN_TYPE_WECHAT = 2;

    String COUPON_HAVE_READ = "COUPON_HAVE_READ";
    String COUPON_ACTIVITIES = "COUPON_ACTIVITIES";

    /**
     * SESSION_ID is lower case while its neighbours are upper case; string keys match
     * case-sensitively, so "session_id" and "SESSION_ID" would be two different keys.
     */
    String SESSION_ID = "session_id";

    String SOFT_TOKEN = "SOFT_TOKEN";
    String XIAOMI_PUSH_CASH_TOKEN = "XIAOMI_PUSH_CASH_TOKEN";
    String HUAWEI_PUSH_CASH_TOKEN = "HUAWEI_PUSH_CASH_TOKEN";
    String TRAIL_START_TIME = "TRAIL_START_TIME";
    String PASSWORD = "PASSWORD";

    String AUTO_LOGIN = "AUTO_LOGIN";
    /**
     * AUTO_LOGIN_ACCOUNT and AUTO_LOGIN_PASSWORD carry the same strings as ACCOUNT and PASSWORD,
     * so either name reaches the same key; changing one value without the other splits them into
     * two keys.
     */
    String AUTO_LOGIN_ACCOUNT = "ACCOUNT";
    String AUTO_LOGIN_PASSWORD = "PASSWORD";
    String AUTO_WX_LOGIN_ACCOUNT = "AUTO_WX_LOGIN_ACCOUNT";

    String WX_OPENID = "WX_OPENID";
    String WX_UNIONID = "WX_UNIONID";
    String WX_ACCESS_TOKEN = "WX_ACCESS_TOKEN";
    String WX_REFRESH_TOKEN = "WX_REFRESH_TOKEN";
    String WX_NICKNAME = "WX_NICKNAME";
    String WX_SEX = "WX_SEX";
    String WX_LANGUAGE = "WX_LANGUAGE";
    String WX_HEADIMGURL = "WX_HEADIMGURL";
    String WX_LOGIN_NAME = "WX_LOGIN_NAME";

    String APP_ID = "APP_ID";
    String ACT_URL = "ACT_URL";
    String SHARE_URL = "SHARE_URL";
    String ACT_UNIQUEID = "ACT_UNIQUEID";

    /**
     * Values in this group are mostly lower case or camel case, unlike the upper-case keys above,
     * so callers should use the constant rather than retype its name, which would give a different
     * string.
     */
    String SENDMESSAGE = "sendmessage";
    String PHONEINFO = "phoneinfo";
    String HJQSCGN = "hjqscgn";
    String WZJZSZGN = "wzjzszgn";
    String ZAKER = "zaker";
    String XMLY = "xmly";
    String PLGN = "plgn";
    String QTFM = "qtfm";
    String AIQIYI = "aiqiyi";
    String QZJPLGN = "qzjplgn";
    String GGQHZSYXJ = "ggqhzsyxj";
    String KPYZDCS = "kpyzdcs";
    String AD0 = "AD0";
    String AD7 = "AD0";
    String UMENGREPORT = "umengReport";
    String PUSH = "push";
    String LOCATION = "location";
    String APPADSHOW = "appadshow";
    String APPADCOUNT = "appadcount";
    String APPADFIND = "appadfind";
    String KEY_THEME = "KEY_THEME";
    String APPFUNCTION = "appfunction";
    String QDYGG = "qdygg";
    String XXLGG = "xxlgg";
    String HTJZGG = "htjzgg";
    String YEQZYGG = "yeqzygg";
    String YEQTCTBGG = "yeqtctbgg";
    String YEQTLTBGG = "yeqtltbgg";
    String YEQTCXXLGG = "yeqtcxxlgg";
    String YEQTLXXLGG = "yeqtlxxlgg";
    String YEQHTXQRMXXLGG = "yeqhtxqrmxxlgg";
    String YEQHTXQQBXXLGG = "yeqhtxqqbxxlgg";
    String YEJBNGG = "yejbngg";
    String BDGG = "bdgg";//百度广告
    String GDTGG = "gdtgg";//广点通广告
    String BNGG = "bngg";//百宁广告
    /**
     * ADV_SHOW_INDEX and ADV_SG_SHOW_INDEX, like NOT_READ_MESSAGE below, end in an underscore, so
     * appending a suffix, say 5, yields "ADV_SHOW_INDEX_5" rather than "ADV_SHOW_INDEX5".
     */
    String ADV_SHOW_INDEX = "ADV_SHOW_INDEX_";
    String ADV_SG_SHOW_INDEX = "ADV_SG_SHOW_INDEX_";
    String ADV_FIRST_INDEX = "ADV_FIRST_INDEX";
    /**
     * ADV_INDEX_BD and ADV_INDEX_GDT are the integer codes 1 and 2, paired by name with the BDGG
     * and GDTGG keys above; no such code is defined here for BNGG.
     */
    int ADV_INDEX_BD = 1;
    int ADV_INDEX_GDT = 2;
    String LAST_USER_LONGITUDE = "LAST_USER_LONGITUDE";
    String LAST_USER_LATITUDE = "LAST_USER_LATITUDE";

    String ADV_TC_TB_INDEX = "ADV_TC_TB_INDEX";
    String ADV_TL_TB_INDEX = "ADV_TL_TB_INDEX";
    String ADV_BANNER_INDEX = "ADV_BANNER_INDEX";
    String MODEL_CACHE_ADV = "MODEL_CACHE_ADV";
    String QZJ_ADRESS = "adress";
    String QZJ_COMMEND = "commend";
    /**
     * QZJ_TYPE_AGREEMENT (2) and QZJ_TYPE_QUESTION (1, declared further down) are distinct codes,
     * matching by name the QZJ_AGREEMENT and QZJ_QUESTION page paths near the end.
     */
    int QZJ_TYPE_AGREEMENT = 2;
    String QZJ_TIME = "time";
    String QZJ_CITY_NAME = "cityName";
    String QZJ_DETAIL_URL = "detailUrl";
    String QZJ_TITLE = "title";
    String CHOOSE_PRO_CIRCLE = "CHOOSE_PRO_CIRCLE";
    String CHOOSE_CITY_CIRCLE = "CHOOSE_CITY_CIRCLE";
    String CHOOSE_STARTAGE_CIRCLE = "CHOOSE_STARTAGE_CIRCLE";

    String CHOOSE_ENDAGE_CIRCLE = "CHOOSE_ENDAGE_CIRLCE";

    String DIALOG_ADV_ID = "DIALOG_ADV_ID";

    String FIRST_ADV_ID = "FIRST_ADV_ID";

    String ARTICLE_LIST_ADV_ID = "ARTICLE_LIST_ADV_ID";

    String ARTICLE_ADV_ID = "ARTICLE_ADV_ID";

    int QZJ_TYPE_QUESTION = 1;


    String IMG_CHECK_CODE = "IMG_CHECK_CODE";
    /**
     * SHOW_DIALOG_ADVERTISEMENT_TIME holds "SG_LAST_WELCOME_ADV", the same string as
     * SG_LAST_WELCOME_ADV further down, so both constants name one key and writing through either
     * changes what the other reads.
     */
    String SHOW_DIALOG_ADVERTISEMENT_TIME = "SG_LAST_WELCOME_ADV";
    String SHOW_FIRST_ADVERTISEMENT_TIME = "SHOW_FIRST_ADVERTISEMENT_TIME";

    String NOTICEID = "NOTICE_ID";

    String NOT_READ_MESSAGE = "NOT_READ_MESSAGE_";

    /**
     * The request codes here and below, 1012, 1001 and 100, differ from one another, so a result
     * handler comparing against them can tell their sources apart; a new request code should avoid
     * these values.
     */
    int RESULT_CODE_CIRCLE_HOME = 1012;
    String RECORD_FIRST_TIME = "RECORD_FIRST_TIME";
    String NOTICE_TIEMS ="NOTICE_TIMES";

    String ADV_DIALOG_INDEX = "ADV_DIALOG_INDEX";

    String CHECK_RECORD_PERMISSION = "check_record_permission";

    String I_KNOW_ADD = "I_KNOW_ADD";

    String I_KNOW_TIP = "I_KNOW_TIP";

    String LAST_SHOW_FIRST_ADV_DATE = "last_show_first_adv_date";
    String LAST_SHOW_FIRST_ADV_COUNT = "last_show_first_adv_count";


    String HAVE_REQUEST_WECHAT_SCORE = "HAVE_REQUEST_WECHAT_SCORE";
    String HAVE_REQUEST_BIND_ACCOUNT_SCORE = "HAVE_REQUEST_BIND_ACCOUNT_SCORE";
    String HAVE_REQUEST_TEL_SCORE = "HAVE_REQUEST_TEL_SCORE";
    String HAVE_REQUEST_NOTIFY_SCORE = "HAVE_REQUEST_NOTIFY_SCORE";
    String HAVE_REQUEST_TASK_SCORE = "HAVE_REQUEST_TASK_SCORE";

    String HAVE_REQUEST_SHARE_LACTION_SCORE = "HAVE_REQUEST_SHARE_LACTION_SCORE";

    String HAVE_REQUEST_PERFECT_ACCOUNT_SCORE = "HAVE_REQUEST_PERFECT_ACCOUNT_SCORE";
    String HAVE_REQUEST_FIVE_SCORE_SCORE = "HAVE_REQUEST_FIVE_SCORE_SCORE";
    String HAVE_REQUEST_PERFECT_DEVICE_SCORE = "HAVE_REQUEST_PERFECT_DEVICE_SCORE";
    String HAVE_REQUEST_ABOUT_DEVICE_SCORE = "HAVE_REQUEST_ABOUT_DEVICE_SCORE";

    String LAST_SIGN_COUNT = "LAST_SIGN_COUNT";
    String LAST_SIGN_DATE = "LAST_SIGN_DATE";



    String HAVE_GUIDE_ADD_DEVICE = "HAVE_GUIDE_ADD_DEVICE";

    String HAVE_GUIDE_AUDIO = "HAVE_GUIDE_AUDIO";
    String HAVE_GUIDE_VIDEO = "HAVE_GUIDE_VIDEO";

    String HAVE_GUIDE_CHAT = "HAVE_GUIDE_CHAT";
    String HAVE_GUIDE_HOME_SECURITY = "HAVE_GUIDE_HOME_SECURITY";
    String HAVE_GUIDE_HOME_SECURITY_TIME = "HAVE_GUIDE_HOME_SECURITY_TIME";

    String HAVE_GUIDE_ME = "HAVE_GUIDE_ME";
    String HAVE_GUIDE_ME_SIGN = "HAVE_GUIDE_ME_SIGN";

    String HAVE_GUIDE_ME_LOVE = "HAVE_GUIDE_ME_LOVE";

    String HAVE_GUIDE_EDU = "HAVE_GUIDE_EDU";



    int IS_WZJSZGN_TRUE = 1;

    int ME_FRAG_REQUEST_CODE = 1001;

    int REQUEST_CODE_MY_COIN = 100;

    String HAVE_GIVE_FIVE_STAR = "HAVE_GIVE_FIVE_STAR";

    String LAST_VERSION_SHOW_GUIDER = "LAST_VERSION_SHOW_GUIDER";

    String LAST_REMOTE_RECORD_TIME = "last_remote_record_time";

    String SHUTUP_OWN_FLAG = "shutup_own_flag";

    String QD_CACHE = "QD_CACHE";

    String BIND_USER = "BIND_USER";

    String CHAT_TYPE ="Chat_TYPE";

    String APPCONFIG_SHOW_FIVE_STAR ="APPCONFIG_SHOW_FIVE_STAR";

    String PERMISSION_RECORD_AUDIO = "PERMISSION_RECORD_AUDIO";


    String HAVE_GIVE_FIVE_STAR_VERSION = "HAVE_GIVE_FIVE_STAR_VERSION";

    String ATTENTION_CHANGE = "attentionChange";

    String COLLECT_CHANGE = "collectChange";

    String MAP_KEY_TYPE = "MAP_TYPE";

    String COURSE_TIME_CLING_SHOW = "COURSE_TIME_CLING_SHOW";

    String LAST_START_APP_TIME = "LAST_START_APP_TIME";

    String FIRST_USE_TIME = "FIRST_USE_TIME";

    String SCIENCE_DISABLE_TIPS = "SCIENCE_DISABLE_TIPS";

    String SCIENCE_ENABLE = "SCIENCE_ENABLE";

    String SG_LAST_ADV_COUNT = "SG_LAST_ADV_COUNT";
    String SG_LAST_STAYTIME = "SG_LAST_STAYTIME";
    String SG_LAST_FIND_ADV = "SG_LAST_FIND_ADV";
    String SG_LAST_WELCOME_ADV = "SG_LAST_WELCOME_ADV";
    String START_ADV_LOCAL = "START_ADV_LOCAL";
    String START_ADV_URL = "START_ADV_URL";

    String SG_SWITCH_LOCATION = "SG_SWITCH_LOCATION";


    String START_ADV_TO_URL = "START_ADV_TO_URL";

    String NOTIFICATION_CLOSE_TIME = "NOTIFICATION_CLOSE_TIME";

    String UPLOAD_PLAY_COUNT = "UPLOAD_PLAY_COUNT";

    /**
     * QZJ_AGREEMENT and QZJ_QUESTION are relative paths with no leading slash or host, so they
     * form a full address only once joined to a base; with a base ending in a slash the path is
     * appended directly, giving base plus "wap/explain/service_agreement.html".
     */
    String QZJ_AGREEMENT = "wap/explain/service_agreement.html";
    String QZJ_QUESTION = "wap/explain/common_problem.html";


    String UMENG_REPORT = "UMENG_REPORT";

    String START_LOGIN_TIME="START_LOGIN_TIME";

    /**
     * The month, day and year are three separate keys, so a date kept this way must be written and
     * read as three values, and a reader seeing only some of them set has a partial date.
     */
    String IS_SEND_ADVERTISEMENT_MONTH="IS_SEND_ADVERTISEMENT_MONTH";
    String IS_SEND_ADVERTISEMENT_DAY="IS_SEND_ADVERTISEMENT_DAY";
    String IS_SEND_ADVERTISEMENT_YEAR="IS_SEND_ADVERTISEMENT_YEAR";
    String NOTIFICATION_OPEN="NOTIFICATION_OPEN";
}
