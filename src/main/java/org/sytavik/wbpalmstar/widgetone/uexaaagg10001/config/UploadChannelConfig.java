/*
 * Integer channel codes from 1 to 38, each value used once with none skipped, so a new code needs
 * a value that is not yet taken.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config;

public interface UploadChannelConfig {


    int UPLOAD_CHANNEL_LOGIN = 1;//login
    int UPLOAD_CHANNEL_signUp = 2;//login
    int UPLOAD_CHANNEL_ACCOUNT_INFO = 3;//login
    int UPLOAD_CHANNEL_BIND_DEVICE = 4;//login
    int UPLOAD_CHANNEL_DEVICE_INFO = 5;//device
    int UPLOAD_CHANNEL_SHARE_POSITION = 6;//location
    int UPLOAD_CHANNEL_USE_FUNCTION = 7;//function
    int UPLOAD_CHANNEL_OPEN_PUSH = 8;//message
    int UPLOAD_CHANNEL_GOOD_REPUTATION = 9;//task
    int UPLOAD_CHANNEL_USE_TELEPHONE = 10;//task
    int UPLOAD_CHANNEL_USE_WECHAT = 11;//task
    int UPLOAD_CHANNEL_FINISH_TASK = 12;//task
    int UPLOAD_CHANNEL_RANKING0 = 13;
    int UPLOAD_CHANNEL_RANKING1 = 14;
    int UPLOAD_CHANNEL_RANKING2 = 15;
    int UPLOAD_CHANNEL_RANKING3 = 16;
    int UPLOAD_CHANNEL_RANKING4 = 17;
    int UPLOAD_CHANNEL_RANKING5 = 18;//5名后
    /**
     * LOGIN_0 through LEVEL_2 continue from 19 to 38 in groups of four, six, four, three and
     * three.
     */
    int UPLOAD_CHANNEL_LOGIN_0 = 19;
    int UPLOAD_CHANNEL_LOGIN_1 = 20;
    int UPLOAD_CHANNEL_LOGIN_2 = 21;
    int UPLOAD_CHANNEL_LOGIN_3 = 22;
    int UPLOAD_CHANNEL_1W = 23;
    int UPLOAD_CHANNEL_5W = 24;
    int UPLOAD_CHANNEL_10W = 25;
    int UPLOAD_CHANNEL_20W = 26;
    int UPLOAD_CHANNEL_50W = 27;
    int UPLOAD_CHANNEL_100W = 28;
    int UPLOAD_CHANNEL_TASK_0 = 29;
    int UPLOAD_CHANNEL_TASK_1 = 30;
    int UPLOAD_CHANNEL_TASK_2 = 31;
    int UPLOAD_CHANNEL_TASK_3 = 32;
    int UPLOAD_CHANNEL_DEVICE_0 = 33;
    int UPLOAD_CHANNEL_DEVICE_1 = 34;
    int UPLOAD_CHANNEL_DEVICE_2 = 35;
    int UPLOAD_CHANNEL_LEVEL_0 = 36;
    int UPLOAD_CHANNEL_LEVEL_1 = 37;
    int UPLOAD_CHANNEL_LEVEL_2 = 38;
}
