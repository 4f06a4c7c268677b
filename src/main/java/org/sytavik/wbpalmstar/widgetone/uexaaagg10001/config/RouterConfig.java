package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config;

/**
 * An interface with no methods works as a namespace: callers write RouterConfig.URL_HOME, and any
 * class that implements it can use every name unqualified.
 */
public interface RouterConfig {
    /**
     * SCHEMA is not joined into any URL_ constant in this interface, since every URL_ value begins
     * with AUTHORITY, so editing SCHEMA changes none of them.
     */
    String SCHEMA = "com.lanlerio.aqsh";
    /**
     * AUTHORITY is the text before "://" in every URL here. Changing it changes every URL_
     * constant at once, but classes compiled against the old value keep the inlined old string
     * until they are recompiled.
     */
    String AUTHORITY = "SecurityGuard";

    // 主模块目录管理
    String MODULE_LOGIN = "login";
    /**
     * Of the module names, only MODULE_LOGIN and MODULE_ACCOUNT are joined into URLs in this
     * interface, for URL_LOGIN and the account manager, password and about pages. The rest have
     * their first segment written out literally, for example "device/recharge".
     */
    String MODULE_ACCOUNT = "account";
    String MODULE_ZAKER = "zaker";
    /**
     * Holds the same text as HOME further down, but URL_HOME is built from HOME, not from this
     * field, so editing one alone leaves the two different.
     */
    String MODULE_HOME = "home";
    String MODULE_DEVICE = "device";
    String MODULE_APP = "app";
    String MODULE_QRCODE = "qrcode";
    String MODULE_LIBRARY = "library";    //儿童图书馆

    /**
     * 登陆页面
     */
    String URL_LOGIN = AUTHORITY + "://" + MODULE_LOGIN;
    /**
     * 个人信息页面
     */
    String URL_ACCOUNT_MANAGER = AUTHORITY + "://" + MODULE_ACCOUNT + "/manager";
    /**
     * 修改密码页面
     */
    String URL_MODIFY_PASSWORD = AUTHORITY + "://" + MODULE_ACCOUNT + "/modifyPassword";
    /**
     * 关于我们页面
     */
    String URL_ABOUT = AUTHORITY + "://" + MODULE_ACCOUNT + "/about";
    /**
     * 帮助
     */
    String URL_HELP = AUTHORITY + "://common/help";
    /**
     * 问题帮助
     */
    String URL_PROBLEMS = AUTHORITY + "://common/problems";
    /**
     * 问题帮助
     */
    String URL_PROBLEMS_DETAIL = AUTHORITY + "://common/problemsDetail";

    /**
     * 帮助列表页面
     */
    String URL_HELP_DETAIL = AUTHORITY + "://common/helpDetail";
    /**
     * 关于教育中心页面
     */
    String URL_ABOUT_EDU = AUTHORITY + "://common/aboutEdu";
    /**
     * 修改帐号页面
     */
    String URL_MODIFY_ACCOUNT = AUTHORITY + "://account/modifyAccount";

    /**
     * 个人简介页面
     */
    String URL_PERSONAL_DESC = AUTHORITY + "://account/personalDesc";
    /**
     * 个人信息页面
     */
    String URL_PERSONAL_INFO = AUTHORITY + "://account/personal";
    /**
     * 关于圈子页面
     */
    String URL_CIRCLE_LEVEL_INTRO = AUTHORITY + "://common/circleLevelIntro";
    /**
     * wx登录
     */
    String URL_WECHAT_LOGIN = AUTHORITY + "://account/wechatLogin";
    /**
     * 帐号登录
     */
    String URL_ACCOUNT_LOGIN = AUTHORITY + "://account/accountLogin";
    /**
     * 微信绑定
     */
    String URL_WECHAT_BIND = AUTHORITY + "://account/wechatBind";
    /**
     * Like the documented URLs above it, this one embeds its path as a literal. The bare
     * WECHAT_BIND2 further down repeats "account/wechatBind2" as a separate literal, so renaming
     * the route means editing both places.
     */
    String URL_WECHAT_BIND2 = AUTHORITY + "://account/wechatBind2";
    /**
     * 微信绑定成功
     */
    String URL_WECHAT_BIND_SUCCESS = AUTHORITY + "://account/wechatBindSuccess";
    /**
     * 注册成功
     */
    String URL_SIGN_UP_SUCCESS = AUTHORITY + "://account/signUpSuccess";

    /**
     * 个人中心-关注和粉丝
     */
    String URL_ATTENTION_AND_FANS = AUTHORITY + "://account/attentionAndFans";

    /**
     * 我的等级
     */
    String URL_LEVEL_DETAIL = AUTHORITY + "://account/levelDetail";

    /**
     * 我的徽章
     */
    String URL_MEDAL_WALL = AUTHORITY + "://account/medalWall";
    /**
     * 成长详情
     */
    String URL_GROWTH_DETAIL = AUTHORITY + "://account/growthDetail";
    /**
     * 我的教育中心
     */
    String URL_EDUCATION_CENTER = AUTHORITY + "://account/educationCenter";

    /**
     * 我的收藏、看过
     */
    String URL_COLLECT_AND_HISTORY = AUTHORITY + "://account/collectAndHistory";

    /**
     * vip中心
     */
    String URL_VIP_CENTER = AUTHORITY + "://account/vipCenter";

    /**
     * 礼包卡券
     */
    String URL_MY_TICKET = AUTHORITY + "://account/myticket";

    /**
     * 选择礼券
     */
    String URL_CHOOSE_TICKET = AUTHORITY + "://choose/ticket";

    /**
     * 儿趣币
     */
    String URL_MY_COIN = AUTHORITY + "://account/mycoin";
    /**
     * 儿趣币
     */
    String URL_MY_COIN_DETAIL = AUTHORITY + "://account/mycoin/detail";

    /**
     * 充值记录
     */
    String URL_CHARGE_HISTORY = AUTHORITY + "://charge/chargeHistory";

    /**
     * 设备充值
     */
    String URL_DEVICE_RECHARGE = AUTHORITY + "://device/recharge";

    /**
     * 充值明细
     */
    String URL_RECHARGE_DETAIL = AUTHORITY + "://charge/chargeDetail";
    /**
     * 儿童理财
     */
    String URL_FORMER_SCORE = AUTHORITY + "://former/score";
    /**
     * 儿趣币抢购
     */
    String URL_SELECTION_COIN = AUTHORITY + "://selectionCoin";
    /**
     * 儿趣币抢购规划
     */
    String URL_COIN_ROB = AUTHORITY + "://account/coin/rob";

    /**
     * 常见问题
     */
    String URL_QUESTION_HELP = AUTHORITY + "://questionHelp";


    ///////////////////////////////////////  浏览器  start  //////////////////////////////////

    /**
     * 浏览器 WebView
     */
    String URL_WEB_VIEW = AUTHORITY + "://webView";
    /**
     * 建议与反馈
     */
    String URL_ADVICE = AUTHORITY + "://advice";
    /**
     * 消息中心
     */
    String URL_MESSAGE_CENTER = AUTHORITY + "://message/center";

    /**
     * 我的订单
     */
    String URL_MY_ORDERS = AUTHORITY + "://my/orders";

    /**
     * 我的关注
     */
    String URL_MY_ATTENTION = AUTHORITY + "://my/attention";
    ///////////////////////////////////////  浏览器  end  //////////////////////////////////


    ///////////////////////////////////////  图书馆  start  //////////////////////////////////
    /**
     * 推荐页面
     */
    String HOME = "home";
    String URL_HOME = AUTHORITY + "://" + HOME;
    /**
     * 教育资讯页面
     */
    String URL_EDU_ARTICLE_HOME = AUTHORITY + "://home/eduArticle";
    /**
     * 教育圈子页面
     */
    String URL_EDU_CIRCLE_HOME = AUTHORITY + "://home/eduCircle";

    /**
     * 启智家页面
     */
    String URL_QZJ_HOME = AUTHORITY + "://home/qzjHome";
    /**
     * 学段二级列表页面
     */
    String URL_AREA = AUTHORITY + "://area";

    /**
     * These bare paths repeat the literals inside URL_EDU_ARTICLE_HOME, URL_EDU_CIRCLE_HOME,
     * URL_QZJ_HOME and URL_AREA rather than feeding them, so each pair is kept equal only by hand.
     */
    String EDU_ARTICLE_HOME = "home/eduArticle";
    String EDU_CIRCLE_HOME = "home/eduCircle";
    String QZJ_HOME = "home/qzjHome";
    String AREA = "area";

    String MAP = "home/map";
    String URL_MAP = AUTHORITY + "://" + MAP;


    ///////////////////////////////////////  图书馆  end  //////////////////////////////////


    ///////////////////////////////////////  第四部分  start  ////////////////////////////////
    /**
     * 应用列表
     */
    String ALL_CATEGORY = "all/playhouse";
    String URL_ALL_PLAYHOUSE = AUTHORITY + "://" + ALL_CATEGORY;

    /**
     * These URLs write their paths out literally. The bare constants below, CHOOSE_CIRCLE through
     * ALL_HOTENOTE, plus NO_PLAY and CONTACT_SERVICE near the end, hold the same text separately.
     * Check both sides when renaming any of them.
     */
    String URL_ALL_CIRCLE = AUTHORITY + "://allCircle";
    String URL_ALL_HOTENOTE = AUTHORITY + "://allHotNote";
    String URL_CHOOSE_CIRCLE = AUTHORITY + "://chooseCircle";
    String URL_CIRCLE_DETAIL = AUTHORITY + "://circleDetail";
    String URL_LOCATION_CORRECT = AUTHORITY + "://locationCorrect";
    String URL_NO_PLAY = AUTHORITY + "://no/play";
    String URL_REMOTE_RECORD = AUTHORITY + "://remote/record";
    String URL_PLAY_PLACE = AUTHORITY + "://play/place";
    String URL_SHARE_CIRCLE = AUTHORITY + "://share/circle";
    String URL_SHOPPING_STORE = AUTHORITY + "://shoppingStore";
    String URL_CONTACT_SERVICE = AUTHORITY + "://contact/service";

    String CHOOSE_CIRCLE = "chooseCircle";
    String CIRCLE_DETAIL = "circleDetail";
    String LOCATION_CORRECT = "locationCorrect";
    String REMOTE_RECORD = "remote/record";
    String PLAY_PLACE = "play/place";
    String SHARE_CIRCLE = "share/circle";
    String SHOPPING_STORE = "shoppingStore";

    String ALL_CIRCLE = "allCircle";
    String ALL_HOTENOTE = "allHotNote";
    String ALL_SCORE = "all/score";
    String URL_ALL_SCORE = AUTHORITY + "://" + ALL_SCORE;


    /**
     * The path is written as a literal here because ACHIEVEMENT is declared on the next line.
     * Referring to it by simple name before its declaration would not compile.
     */
    String URL_ACHIEVEMENT = AUTHORITY + "://achievement";
    String ACHIEVEMENT = "achievement";

    String CIRCLE = "circle";
    String URL_CIRCLE = AUTHORITY + "://" + CIRCLE;

    String BOOK_FRIEND = "book/friend";
    String URL_BOOK_FRIEND = AUTHORITY + "://" + BOOK_FRIEND;

    String PUBLIC_COMMON_ACTIVITY = "publicActivity";
    String URL_PUBLIC_COMMON_ACTIVITY = AUTHORITY + "://" + PUBLIC_COMMON_ACTIVITY;

    String SCORE_RANK = "score/rank";
    String URL_SCORE_RANK = AUTHORITY + "://" + SCORE_RANK;

    String BABY_HOT = "baby/hot";
    String URL_BABY_HOT = AUTHORITY + "://" + BABY_HOT;

    String BABY_CONTACTS = "babyContacts";
    String URL_BABY_CONTACTS = AUTHORITY + "://" + BABY_CONTACTS;

    String SCIENCE = "science";
    String URL_SCIENCE = AUTHORITY + "://" + SCIENCE;

    String XIMALAYA_DETAIL = "science/ximalayaDetail";
    String URL_XIMALAYA_DETAIL = AUTHORITY + "://" + XIMALAYA_DETAIL;

    String MORE_FRIEND = "more/friend";
    String URL_MORE_FRIEND = AUTHORITY + "://" + MORE_FRIEND;

    String ADD_FRIEND = "add/friend";
    String URL_ADD_FRIEND = AUTHORITY + "://" + ADD_FRIEND;

    String MEDIA_MORE = "media/more";
    String URL_MEDIA_MORE = AUTHORITY + "://" + MEDIA_MORE;

    String BEDTIME_STORY = "bedtime/story";
    String URL_BEDTIME_STORY = AUTHORITY + "://" + BEDTIME_STORY;


    String PARENTING = "home/parenting";
    String URL_PARENTING = AUTHORITY + "://" + PARENTING;

    String PUSH_SWITCH = "device/pushSwitch";
    String URL_PUSH_SWITCH = AUTHORITY + "://" + PUSH_SWITCH;

    String FRIENDS = "device/friends";
    String URL_FRIENDS = AUTHORITY + "://" + FRIENDS;

    String ADD_ADDRESS = "add/address";
    String URL_ADD_ADDRESS = AUTHORITY + "://" + ADD_ADDRESS;

    String ON_OFF = "device/onoff";
    String URL_ON_OFF = AUTHORITY + "://" + ON_OFF;

    String APP_DETAIL = "app/detail";
    String URL_APP_DETAIL = AUTHORITY + "://" + APP_DETAIL;

    /**
     * Matches the path inside URL_ABOUT, which is built from MODULE_ACCOUNT plus "/about" instead
     * of from this constant, so the two only agree while both spellings stay the same.
     */
    String ABOUT = "account/about";

    String PLAYER = "player";
    String URL_PLAYER = AUTHORITY + "://" + PLAYER;

    String PLAYER_VIDEO = "player/video";
    String URL_PLAYER_VIDEO = AUTHORITY + "://" + PLAYER_VIDEO;

    /**
     * Repeats the path of URL_DEVICE_RECHARGE, which was defined earlier from a literal. Neither
     * is derived from the other.
     */
    String DEVICE_RECHARGE = "device/recharge";

    String PLAYER_HISTORY = "player/history";
    String URL_PLAYER_HISTORY = AUTHORITY + "://" + PLAYER_HISTORY;

    String DEVICE_SCORE = "device/score";
    String URL_DEVICE_SCORE = AUTHORITY + "://" + DEVICE_SCORE;

    String FIND_WATCH = "device/findWatch";
    String URL_FIND_WATCH = AUTHORITY + "://" + FIND_WATCH;
    String ALARM_INFO = "device/alarmInfo";
    String URL_ALARM_INFO = AUTHORITY + "://" + ALARM_INFO;
    /**
     * ALARM_INFO_TYPE has no URL_ companion. CHARGE_HISTORY and RECHARGE_DETAIL mirror
     * URL_CHARGE_HISTORY and URL_RECHARGE_DETAIL from the top of the interface, both under
     * "charge/".
     */
    String ALARM_INFO_TYPE = "device/alarmInfoType";
    String CHARGE_HISTORY = "charge/chargeHistory";
    String RECHARGE_DETAIL = "charge/chargeDetail";
    String MY_BAG = "account/mybag";
    String URL_MY_BAG = AUTHORITY + "://" + MY_BAG;

    String CONG_ZHI = "congzhi";
    String URL_CONG_ZHI = AUTHORITY + "://" + CONG_ZHI;
    String REMAIN = "charge/remain";
    String URL_REMAIN = AUTHORITY + "://" + REMAIN;

    String TRAIL = "device/trail";
    String URL_TRAIL = AUTHORITY + "://" + TRAIL;

    String WORKMODE = "device/workmode";
    String URL_WORKMODE = AUTHORITY + "://" + WORKMODE;

    String SEARCH = "app/search";
    String URL_SEARCH = AUTHORITY + "://" + SEARCH;

    String ALBUM_DETAIL = "album/detail";
    String URL_ALBUM_DETAIL = AUTHORITY + "://" + ALBUM_DETAIL;

    String ORDER_DETAIL = "order/detail";
    String URL_ORDER_DETAIL = AUTHORITY + "://" + ORDER_DETAIL;

    String SLEEP_SETTING = "device/health/sleep_setting";
    String URL_SLEEP_SETTING = AUTHORITY + "://" + SLEEP_SETTING;


    String SMS_SETTING = "device/smsSetting";
    String URL_SMS_SETTING = AUTHORITY + "://" + SMS_SETTING;

    String STEP_TARGET = "device/health/step_target";
    String URL_STEP_TARGET = AUTHORITY + "://" + STEP_TARGET;
    String RELATION = "device/relation";
    String URL_RELATION = AUTHORITY + "://" + RELATION;

    String STEP_SETTING = "device/health/step_setting";
    String URL_STEP_SETTING = AUTHORITY + "://" + STEP_SETTING;

    String DEVICE_SECURITY = "device/security";
    String URL_DEVICE_SECURITY = AUTHORITY + "://" + DEVICE_SECURITY;

    String ROLE = "device/role";
    String URL_ROLE = AUTHORITY + "://" + ROLE;
    String DND = "device/dnd";
    String URL_DND = AUTHORITY + "://" + DND;

    String SPEECH = "device/speech";
    String URL_SPEECH = AUTHORITY + "://" + SPEECH;

    String HEALTH = "device/health";
    String URL_HEALTH = AUTHORITY + "://" + HEALTH;

    String STUDY_CENTER = "device/studyCenter";
    String URL_STUDY_CENTER = AUTHORITY + "://" + STUDY_CENTER;

    String TOGGLE_SETTING = "device/toggleSetting";
    String URL_TOGGLE_SETTING = AUTHORITY + "://" + TOGGLE_SETTING;

    /**
     * Neither forgot-password path has a URL_ counterpart. FORGOT_PWD just below is a
     * single-segment path without the "account/" prefix these two carry.
     */
    String FORGOT_PWD_VCODE = "account/forgotpwdvcode";
    String FORGOT_PWD_IMG = "account/forgotpwdimg";

    String FORGOT_PWD = "forgotPwd";
    String URL_FORGOT_PWD = AUTHORITY + "://" + FORGOT_PWD;

    String SINGLE_TEXT_SETTING = "setting/singleText";
    String REMOTE_CAMERA = "device/removeCamera";
    String URL_REMOTE_CAMERA = AUTHORITY + "://" + REMOTE_CAMERA;

    /**
     * Extends the REMOTE_CAMERA path with "/detail" but is its own literal, not REMOTE_CAMERA +
     * "/detail", so changing the parent path leaves this one unchanged.
     */
    String REMOTE_CAMERA_DETAIL = "device/removeCamera/detail";
    String URL_REMOTE_CAMERA_DETAIL = AUTHORITY + "://" + REMOTE_CAMERA_DETAIL;


    String QR_DETAIL = "device/qrCode";
    String URL_QR_DETAIL = AUTHORITY + "://" + QR_DETAIL;

    /**
     * COIN_EXCHANGE and LL_EXCHANGE hold the identical path. A comparison or lookup by value
     * treats them as one route, and a map keyed by path would keep a single entry for both.
     */
    String COIN_EXCHANGE = "account/heart_exchange/ll_exchange";

    String LL_EXCHANGE = "account/heart_exchange/ll_exchange";

    String LL_ROB = "account/ll/rob";
    String URL_LL_ROB = AUTHORITY + "://" + LL_ROB;

    String LL_EXTRA = "account/ll/extra";
    String URL_LL_EXTRA = AUTHORITY + "://" + LL_EXTRA;

    /**
     * The "account/heart_exchange" family, with its history, detail, acts and ll_exchange
     * children, writes the parent segment out in every literal. Renaming the parent means editing
     * each one.
     */
    String HEART_EXCHANGE_HISTORY = "account/heart_exchange/history";
    String URL_HEART_EXCHANGE_HISTORY = AUTHORITY + "://" + HEART_EXCHANGE_HISTORY;

    String HEART_EXCHANGE = "account/heart_exchange";
    /**
     * MY_COIN, MY_COIN_DETAIL and MY_TICKET repeat the literals inside URL_MY_COIN,
     * URL_MY_COIN_DETAIL and URL_MY_TICKET near the top.
     */
    String MY_COIN = "account/mycoin";

    String MY_COIN_DETAIL = "account/mycoin/detail";

    String MY_TICKET = "account/myticket";


    String HEART_EXCHANGE_DETAIL = "account/heart_exchange/detail";
    String URL_HEART_EXCHANGE_DETAIL = AUTHORITY + "://" + HEART_EXCHANGE_DETAIL;

    String CIRCLE_HOME = "circlehome";
    String URL_CIRCLE_HOME = AUTHORITY + "://" + CIRCLE_HOME;

    String URL_HEART_EXCHANGE = AUTHORITY + "://" + HEART_EXCHANGE;

    /**
     * No URL_ constant is built from this path.
     */
    String MY_GIFT_TICKET_DETAILS = "account/giftticket/detail";


    String HEART_EXCHANGE_ACTS = "account/heart_exchange/acts";
    String URL_HEART_EXCHANGE_ACTS = AUTHORITY + "://" + HEART_EXCHANGE_ACTS;
    String COUPON_ACT = "coupon/act";
    String URL_COUPON_ACT = AUTHORITY + "://" + COUPON_ACT;

    String CLIP_IMAGE = "takePhoto/clipImage";
    String URL_CLIP_IMAGE = AUTHORITY + "://" + CLIP_IMAGE;

    String NEW_SCORE = "new/score";
    String URL_NEW_SCORE = AUTHORITY + "://" + NEW_SCORE;
    String MESSAGE_LIST = "message/list";
    String URL_MESSAGE_LIST = AUTHORITY + "://" + MESSAGE_LIST;

    String ICCID = "device/iccid";
    String URL_ICCID = AUTHORITY + "://" + ICCID;

    String POST = "post";
    String URL_POST = AUTHORITY + "://" + POST;
    String REPLY = "reply";
    String URL_REPLY = AUTHORITY + "://" + REPLY;

    String BABY_CONTACT = "device/babyContact";
    String URL_BABY_CONTACT = AUTHORITY + "://" + BABY_CONTACT;

    String BABY_INFO = "device/babyInfo";
    String URL_BABY_INFO = AUTHORITY + "://" + BABY_INFO;
    /**
     * Same text as the path inside URL_SELECTION_COIN, which does not use this constant.
     */
    String SELECTION_COIN = "selectionCoin";

    String SCORE_EXPLAIN = "score/explain";
    String URL_SCORE_EXPLAIN = AUTHORITY + "://" + SCORE_EXPLAIN;

    String THEME_DETAIL = "theme/detail";
    String URL_THEME_DETAIL = AUTHORITY + "://" + THEME_DETAIL;

    String NOTE_DETAIL = "note/detail";
    String URL_NOTE_DETAIL = AUTHORITY + "://" + NOTE_DETAIL;

    String CORRECT = "correct";
    String URL_CORRECT = AUTHORITY + "://" + CORRECT;

    String DEVICE_MAP = "deviceMap";
    String URL_DEVICE_MAP = AUTHORITY + "://" + DEVICE_MAP;

    String SELECT_SESSION = "select/sesssion";
    String URL_SELECT_SESSION = AUTHORITY + "://" + SELECT_SESSION;

    String CHOOSE_AGE = "choose/age";
    String URL_CHOOSE_AGE = AUTHORITY + "://" + CHOOSE_AGE;

    String REMOTE_SHUTDOWN = "device/remoteShutdown";
    String URL_REMOTE_SHUTDOWN = AUTHORITY + "://" + REMOTE_SHUTDOWN;

    String CHAT = "device/chat";
    String URL_CHAT = AUTHORITY + "://" + CHAT;

    String SIGN_TASK = "sign/task";
    String URL_SIGN_TASK = AUTHORITY + "://" + SIGN_TASK;

    String TASK_CENTER = "task/center";
    String URL_TASK_CENTER = AUTHORITY + "://" + TASK_CENTER;

    String NIGHTMODE = "nightmode";
    String URL_NIGHTMODE = AUTHORITY + "://" + NIGHTMODE;

    String SCHEDULE_DETAIL = "device/schedule/detail";
    String URL_SCHEDULE_DETAIL = AUTHORITY + "://" + SCHEDULE_DETAIL;

    String SCHEDULE_TIME = "device/scheduleTime";
    String URL_SCHEDULE_TIME = AUTHORITY + "://" + SCHEDULE_TIME;

    String GUIDE = "guide";
    String URL_GUIDE = AUTHORITY + "://" + GUIDE;

    String PROTOCOL = "protocol";
    String URL_PROTOCOL = AUTHORITY + "://" + PROTOCOL;

    String DEVICE_LIST = "deviceList";
    String URL_DEVICE_LIST = AUTHORITY + "://" + DEVICE_LIST;

    String BIND_DEVICE = "device/bind";
    String URL_BIND_DEVICE = AUTHORITY + "://" + BIND_DEVICE;
    /**
     * Unlike its neighbours, this value is upper case, contains no slash and has no URL_
     * companion, so nothing in this interface builds a route from it.
     */
    String BIND_DEVICE_INDEX = "SELECT_DEVICE";

    String BIND_DEVICE_SUCCESS = "device/bindSuccess";
    String URL_BIND_DEVICE_SUCCESS = AUTHORITY + "://" + BIND_DEVICE_SUCCESS;

    String SETTING = "device/setting";
    String URL_SETTING = AUTHORITY + "://" + SETTING;

    String NOTIFICATION = "device/notification";
    String URL_NOTIFICATION = AUTHORITY + "://" + NOTIFICATION;

    String LOVE_BONUS = "device/loveBonus";
    String URL_LOVE_BONUS = AUTHORITY + "://" + LOVE_BONUS;

    String LOVE_CONVERT = "love/convert";
    String URL_LOVE_CONVERT = AUTHORITY + "://" + LOVE_CONVERT;

    String LOVE_DETAIL = "love/detail";
    String URL_LOVE_DETAIL = AUTHORITY + "://" + LOVE_DETAIL;

    String SCENE_MODE = "scene/mode";
    String URL_SCENE_MODE = AUTHORITY + "://" + SCENE_MODE;

    /**
     * WEB_VIEW, ADVICE and MESSAGE_CENTER duplicate the literal paths of URL_WEB_VIEW, URL_ADVICE
     * and URL_MESSAGE_CENTER in the browser section.
     */
    String WEB_VIEW = "webView";

    String ADVICE = "advice";

    String MESSAGE_CENTER = "message/center";

    String CONNECT_US = "connectUs";
    String URL_CONNECT_US = AUTHORITY + "://" + CONNECT_US;

    String CHOOSE_CITY = "choose/city";
    String URL_CHOOSE_CITY = AUTHORITY + "://" + CHOOSE_CITY;

    String CHOOSE_LOCATION = "choose/location";
    String URL_CHOOSE_LOCATION = AUTHORITY + "://" + CHOOSE_LOCATION;

    String CHOOSE_PLAYHOUSECITY = "choose/playhousecity";
    String URL_CHOOSE_PLAYHOUSECITY = AUTHORITY + "://" + CHOOSE_PLAYHOUSECITY;


    String INTREREST_HOBBY = "interest/hobby";
    /**
     * This URL puts _URL at the end of its name instead of using the URL_ prefix, so a search for
     * URL_ names will not find it.
     */
    String INTREREST_HOBBY_URL = AUTHORITY + "://" + INTREREST_HOBBY;

    String LOOK_THROUGH_IMGS = "lookthrough/imgs";
    String URL_LOOK_THROUGH_IMGS = AUTHORITY + "://" + LOOK_THROUGH_IMGS;

    String CHOOSE_IMGS = "choose/imgs";
    String URL_CHOOSE_IMGS = AUTHORITY + "://" + CHOOSE_IMGS;

    String DEVICE_TASK_DETAIL = "device/task/detail";
    String URL_DEVICE_TASK_DETAIL = AUTHORITY + "://" + DEVICE_TASK_DETAIL;

    String SET_PB = "set/pb";
    String URL_SET_PB = AUTHORITY + "://" + SET_PB;

    String CONTACT_SERVICE = "contact/service";

    String FIRST_ADV = "firstadv";
    String URL_FIRST_ADV = AUTHORITY + "://" + FIRST_ADV;

    String DEVICE_TASK_LIST = "device/task/list";
    String URL_DEVICE_TASK_LIST = AUTHORITY + "://" + DEVICE_TASK_LIST;

    String COMMENT_LIST = "security/commentMall";
    String URL_COMMENT_LIST = AUTHORITY + "://" + COMMENT_LIST;

    String DEVICE_TASK = "device/task";
    String URL_DEVICE_TASK = AUTHORITY + "://" + DEVICE_TASK;


    String ALL_CIRCLE_MALL = "security/allcirclemall";
    String URL_ALL_CIRCLE_MALL = AUTHORITY + "://" + ALL_CIRCLE_MALL;

    String MINE_CIRCLE_INFO = "security/minecircleinfo";
    String URL_MINE_CIRCLE_INFO = AUTHORITY + "://" + MINE_CIRCLE_INFO;

    String RELEASE_DYNAMIC = "security/releasedynamic";
    String URL_RELEASE_DYNAMIC = AUTHORITY + "://" + RELEASE_DYNAMIC;


    String PHONE = "phone/act";
    String URL_PHONE = AUTHORITY + "://" + PHONE;

    String ARTICLE = "article";
    String URL_ARTICLE = AUTHORITY + "://" + ARTICLE;

    String CIRCLE_INFO_LIST = "security/circleinfo";
    String URL_CIRCLE_INFO_LIST = AUTHORITY + "://" + CIRCLE_INFO_LIST;

    String SEARCH_INDEX = "security/searchindex";
    String URL_SEARCH_INDEX = AUTHORITY + "://" + SEARCH_INDEX;

    String SYSTEM_FEEDBACK = "security/systemfeedback";
    String URL_SYSTEM_FEEDBACK = AUTHORITY + "://" + SYSTEM_FEEDBACK;

    String COLLECTION = "security/collection";

    String URL_COLLECTION = AUTHORITY + "://" + COLLECTION;


    String SIGN_UP = "signUp";
    String URL_SIGN_UP = AUTHORITY + "://" + SIGN_UP;

    String LOGIN_BY_ACCOUNT = "loginByAccount";
    String URL_LOGIN_BY_ACCOUNT = AUTHORITY + "://" + LOGIN_BY_ACCOUNT;

    /**
     * LOGIN holds the same text as MODULE_LOGIN. URL_LOGIN is built from MODULE_LOGIN, not from
     * LOGIN.
     */
    String LOGIN = "login";

    String CONNENT_CLOSE_INTENRT = "security/connentcloseintent";
    String URL_CONNENT_CLOSE_INTENRT = AUTHORITY + "://" + CONNENT_CLOSE_INTENRT;

    String SIGN_UP_CAUSE = "signUpCause";
    String URL_SIGN_UP_CAUSE = AUTHORITY + "://" + SIGN_UP_CAUSE;

    String DYNAMIC_COMMENT_MORE = "security/dynamiccommentmore";
    String URL_DYNAMIC_COMMENT_MORE = AUTHORITY + "://" + DYNAMIC_COMMENT_MORE;

    String CIRCLE_DYNAMIC = "security/circle_dynamic";
    String URL_CIRCLE_DYNAMIC = AUTHORITY + "://" + CIRCLE_DYNAMIC;

    String CIRCLE_DYNAMIC_DEATILS = "security/circledynamicdetails";
    String URL_CIRCLE_DYNAMIC_DEATILS = AUTHORITY + "://" + CIRCLE_DYNAMIC_DEATILS;

    String ARTICLE_DETAILS = "security/articledetails";
    String URL_ARTICLE_DETAILS = AUTHORITY + "://" + ARTICLE_DETAILS;

    String TAG_SEARCH = "security/tagsearch";
    String URL_TAG_SEARCH = AUTHORITY + "://" + TAG_SEARCH;

    String TOPIC_TAG = "security/topictag";
    String URL_TOPIC_TAG = AUTHORITY + "://" + TOPIC_TAG;

    String ADD_DYNAMIC_ADDRESS = "security/adddynamicaddress";
    String URL_ADD_DYNAMIC_ADDRESS = AUTHORITY + "://" + ADD_DYNAMIC_ADDRESS;

    String EVALUATION_ALL = "security/evaluation";
    String URL_EVALUATION_ALL = AUTHORITY + "://" + EVALUATION_ALL;

    String MINECENTER_FANATTION = "security/fanattion";
    String URL_MINECENTER_FANATTION = AUTHORITY + "://" + MINECENTER_FANATTION;

    String FAN_LIST = "security/fansMall";
    String URL_FAN_LIST = AUTHORITY + "://" + FAN_LIST;

    String BABY_INFO_NEW = "security/babyinfo";
    String URL_BABY_INFO_NEW = AUTHORITY + "://" + BABY_INFO_NEW;

    /**
     * Apart from WECHAT_BIND3, which has no URL_ counterpart, each path in this run repeats,
     * character for character, the literal inside a URL_ constant near the top.
     */
    String WECHAT_BIND3 = "account/wechatBind3";
    String WECHAT_BIND_SUCCESS = "account/wechatBindSuccess";
    String WECHAT_BIND2 = "account/wechatBind2";
    String ACCOUNT_LOGIN = "account/accountLogin";
    String WECHAT_LOGIN = "account/wechatLogin";
    String CIRCLE_LEVEL_INTRO = "common/circleLevelIntro";
    String SIGN_UP_SUCCESS = "account/signUpSuccess";
    String ATTENTION_AND_FANS = "account/attentionAndFans";
    String LEVEL_DETAIL = "account/levelDetail";
    String MEDAL_WALL = "account/medalWall";
    String GROWTH_DETAIL = "account/growthDetail";
    String EDUCATION_CENTER = "account/educationCenter";
    String COLLECT_AND_HISTORY = "account/collectAndHistory";
    String VIP_CENTER = "account/vipCenter";
    String CHOOSE_TICKET = "choose/ticket";
    String COIN_ROB = "account/coin/rob";
    String FORMER_SCORE = "former/score";
    String QUESTION_HELP = "questionHelp";
    String MY_ATTENTION = "my/attention";


    /**
     * These paths also mirror documented URL_ constants near the top: personal info and
     * description, account editing, the help and problems pages, and the education-center page.
     */
    String PERSONAL_INFO = "account/personal";

    String PERSONAL_DESC = "account/personalDesc";

    String MODIFY_ACCOUNT = "account/modifyAccount";

    String ABOUT_EDU = "common/aboutEdu";

    String HELP_DETAIL = "common/helpDetail";

    String HELP = "common/help";

    String PROBLEMS = "common/problems";
    String PROBLEMS_DETAIL = "common/problemsDetail";

    /**
     * URL_MODIFY_PASSWORD and URL_ACCOUNT_MANAGER reach the same text by joining MODULE_ACCOUNT
     * with a suffix: "account" + "/manager" gives "account/manager", equal to ACCOUNT_MANAGER.
     */
    String MODIFY_PASSWORD = "account/modifyPassword";
    String ACCOUNT_MANAGER = "account/manager";
    String TEST = "test";
    String URL_TEST = AUTHORITY + "://" + TEST;

    String ADD_SAFE_ZONE = "device/addSafeZone";
    String URL_ADD_SAFE_ZONE = AUTHORITY + "://" + ADD_SAFE_ZONE;

    String SAFE_ZONE = "device/safeZone";
    String URL_SAFE_ZONE = AUTHORITY + "://" + SAFE_ZONE;

    String CHOOSE_THEMES = "choose/themes";
    String URL_CHOOSE_THEMES = AUTHORITY + "://" + CHOOSE_THEMES;

    String PROFILE = "device/profile";
    String URL_PROFILE = AUTHORITY + "://" + PROFILE;

    String MONITOR = "device/monitor";
    String URL_MONITOR = AUTHORITY + "://" + MONITOR;

    /**
     * None of the three password-validation paths under "security/" has a URL_ constant.
     */
    String SECURITY_VALIDATE_PASS_MODIFY_PWD = "security/passModifyPwd";


    String SECURITY_MODIFY_PWD_VALIDATE = "security/modifyPwdValidate";

    String SECURITY_MODIFY_PWD_AUTHENTICATION = "security/modifyPwdAuthentication";

    String CREATE_VIDEO_CHAT_ROOM = "security/createVideoChatRoom";
    String URL_CREATE_VIDEO_CHAT_ROOM = AUTHORITY + "://" + CREATE_VIDEO_CHAT_ROOM;


    String SECURITY_AUTHENTICATION = "security/authentication";
    String URL_SECURITY_AUTHENTICATION = AUTHORITY + "://" + SECURITY_AUTHENTICATION;

    String SECURITY_VALIDATE = "security/validate";
    String URL_SECURITY_VALIDATE = AUTHORITY + "://" + SECURITY_VALIDATE;


    String VIDEO_CHAT = "security/bindingDeviceRY";
    String URL_VIDEO_CHAT = AUTHORITY + "://" + VIDEO_CHAT;

    String SECURITY_CENTER = "security/center";
    String URL_SECURITY_CENTER = AUTHORITY + "://" + SECURITY_CENTER;

    String SECURITY_SET = "security/set";
    String URL_SECURITY_SET = AUTHORITY + "://" + SECURITY_SET;

    String TAKE_PILLS = "device/takePills";
    String URL_TAKE_PILLS = AUTHORITY + "://" + TAKE_PILLS;

    String FEEDBACK = "feedback";
    String URL_FEEDBACK = AUTHORITY + "://" + FEEDBACK;

    /**
     * Repeats the path inside URL_WECHAT_BIND, which was written out literally.
     */
    String WECHAT_BIND = "account/wechatBind";

    String SCHEDULE = "device/schedule";
    String URL_SCHEDULE = AUTHORITY + "://" + SCHEDULE;

    String CLOCK = "device/clock";
    String URL_CLOCK = AUTHORITY + "://" + CLOCK;

    String CLOCK_SETTING = "device/clockSetting";
    String URL_CLOCK_SETTING = AUTHORITY + "://" + CLOCK_SETTING;

    String SOS = "device/sos";
    String URL_SOS = AUTHORITY + "://" + SOS;

    String SOS_AFFECTION = "sos/affection";
    String URL_SOS_AFFECTION = AUTHORITY + "://" + SOS_AFFECTION;

    /**
     * Same text as URL_MY_ORDERS without the prefix, kept as a separate literal.
     */
    String MY_ORDERS = "my/orders";

    String SUBMIT_ORDER = "submit/order";
    String URL_SUBMIT_ORDER = AUTHORITY + "://" + SUBMIT_ORDER;

    String DELIVERY_ADDRESS = "delivery/address";
    String URL_DELIVERY_ADDRESS = AUTHORITY + "://" + DELIVERY_ADDRESS;

    String VIDEO_SETTING = "setting/video";
    String URL_VIDEO_SETTING = AUTHORITY + "://" + VIDEO_SETTING;

    String TICKET_DELIVERY = "ticket/delivery";
    String URL_TICKET_DELIVERY = AUTHORITY + "://" + TICKET_DELIVERY;

    String ORDER_INFO = "order/info";
    String URL_ORDER_INFO = AUTHORITY + "://" + ORDER_INFO;

    String VIDEO_CLASS = "video/class";
    String URL_VIDEO_CLASS = AUTHORITY + "://" + VIDEO_CLASS;

    String PLAYHOUSE_DETAIL = "playhouse/detail";
    String URL_PLAYHOUSE_DETAIL = AUTHORITY + "://" + PLAYHOUSE_DETAIL;
    String PLAYHOUSE_EXPLAIN = "playhouse/explain";
    String URL_PLAYHOUSE_EXPLAIN = AUTHORITY + "://" + PLAYHOUSE_EXPLAIN;
    String QRCODE = "qrcode/qrcode";
    String URL_QRCODE = AUTHORITY + "://" + QRCODE;

    String GOODS_DETAIL = "goodsDetail";
    String URL_GOODS_DETAIL = AUTHORITY + "://" + GOODS_DETAIL;

    String PHONE_BOOK = "device/phoneBook";
    String URL_PHONE_BOOK = AUTHORITY + "://" + PHONE_BOOK;

    String PHONE_BOOK_EDIT = "device/editPhoneBook";
    String URL_PHONE_BOOK_EDIT = AUTHORITY + "://" + PHONE_BOOK_EDIT;

    String TEL_BOOK_X = "device/telBookX";
    String URL_TEL_BOOK_X = AUTHORITY + "://" + TEL_BOOK_X;

    /**
     * Pairs with URL_NO_PLAY from the "第四部分" block, which holds the same path as a literal.
     */
    String NO_PLAY = "no/play";

    ///////////////////////////////////////  第四部分  end  //////////////////////////////////
    String AUTHOR_DEVICE = "author/device";
    String URL_AUTHOR_DEVICE = AUTHORITY + "://" + AUTHOR_DEVICE;

    String MEMBER = "member";
    String URL_MEMBER = AUTHORITY + "://" + MEMBER;

    String DEVICE_WIFI = "device/wifi";
    String URL_DEVICE_WIFI = AUTHORITY + "://" + DEVICE_WIFI;

}
