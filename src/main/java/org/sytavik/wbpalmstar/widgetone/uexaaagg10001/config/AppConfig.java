/*
 * App-wide constants: gender and switch codes, ad display modes and rate, time and length limits,
 * verification-code types and message types. Both keys come from CommandCreator when the interface
 * is first initialized, and DECODE_KEY holds the same string as RC4ENCRYPT_KEY.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config;

import com.mirovan.guanailiao.CommandCreator;

public interface AppConfig {
    byte MALE = 1;
    byte FEMALE = 2;
    byte SYSTEM_FLAG = 1;
    int FLAG = 227;
    String RC4ENCRYPT_KEY = CommandCreator.getEncodeKey();//加密key
    String DECODE_KEY = AppConfig.RC4ENCRYPT_KEY;

    int ADV_SHOW_NONE = 0;  //不显示广告
    int ADV_SHOW_ALL = 1;//显示全部广告
    int ADV_SHOW_BD_ONLY = 2;//   显示百度广告
    int ADV_SHOW_GDT_ONLY = 3;//    显示广点通广告
    int ADV_SHOW_TIME = 5;//闪图广告时间 5s
    String INTERST_ANALYTIC_OPERATOR = "vxvxvxv";
    /**
     * There are two switch conventions. OPEN and CLOSE use 2 and 1, while NEW_OPEN and NEW_CLOSE
     * use 1 and 0, so a 1 means closed in one convention and open in the other.
     */
    byte OPEN = 2;
    byte CLOSE = 1;
    byte NEW_CLOSE = 0;//开关状态，0：关，1：开
    byte NEW_OPEN = 1;
    boolean DEFAULT_IMG_CHECK_CODE = false;
    float ADV_RATE = (float) 0.384;//广告显示概率

    int CHECK_NOTIFICATION_TIME = 72;//未打开通知消失时间，3天
    int CHECK_CELLECTION_TIME = 24;//面对面信息24小时候没有回复则消失

    int VERSION_SHOWGUIDE = 1;
    byte PLATFORM = 1;
    String APP_ID = "aaagg11063";
    /**
     * Both limits come to 15000; one is a long and the other an int.
     */
    long MAX_TASK_VOICE_LENGTH = 15 * 1000;
    int MAX_VOICE_LENGTH = 15 * 1000;
    int MAX_TEXT_LENGTH = 30;
    int MAX_TEXT_LENGTH_NEW = 300;
    int MAX_IMG_SIZE = 10;
    String WX_APP_ID = "YOUR_WX_APP_ID";
    String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    String SHARE_IMAGE_URL = "";
    String SCORE_SHARE_IMG_URL = "";//积分分享图片链接
    String VERSION = "2.1.1";
    String DEFAULT_SIGN_FLAG = CommandCreator.getSignFlag();
    int VCODE_TIME = 120;
    byte VCODE_TYPE_FINDPASSWORD_EMAIL = 1;
    byte VCODE_TYPE_SIGN_UP = 2;
    byte VCODE_TYPE_FINDPASSWORD = 3;
    byte VCODE_TYPE_MODIFY_ACCOUNT = 4;
    String KEY_DATA = "KEY_DATA";
    String RY_APP_KEY = "";
    byte ISIPHONE = 1;
    String PUSH_TYPE = "mqtt";
    int MESSAGE_TYPE_NEW_VOICE = 2;//新语音
    int MESSAGE_TYPE_APPLY_FOR_AUTHORIZATION = 11;//申请授权
    int MESSAGE_TYPE_PASSED_AUTHORIZATION = 12;//通过授权
    byte TYPE_DEVICE = 1;
    byte TYPE_USER = 2;
    byte TYPE_CERTIFICATE = 3;
    byte TYPE_DAYSIGN = 5;
    String SCHEMA = "SGTC_Setracker";


}
