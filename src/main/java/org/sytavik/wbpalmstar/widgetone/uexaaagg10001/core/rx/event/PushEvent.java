/*
 * Push message events, kept outside BaseEvent. sendDecodeEvent posts an event whose code is the
 * caller's message type and whose decodeString is the caller's extra text. sendMQTTTokenRequest
 * logs a line and then posts CODE_CHECK_MQTT with no text. The long list of constants names the
 * message types a subscriber can compare against code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

public class PushEvent {
    // 通知消息
    public static final int MESSAGE_TYPE_NOTIFY = 4;

    /**
     * The message type values are not declared in numeric order; together they cover 2 to 39 and
     * 100, with gaps.
     */
    public static final int MESSAGE_QZJ_HOME = 34;
    /**
     *  成长圈详情页
     */
    public static final int MESSAGE_QZJ_ACTIVITY_DETAIL = 35;

    public static final int MESSAGE_TYPE_REMOTE_CAMERA = 36;

    public static final int MESSAGE_TYPE_LLTQ_FAIL = 37;

    /**
     * 视频通话
     */
    public static final int MESSAGE_TYPE_VIDEO_CHAT = 38;
    /**
     * 视频通话取消
     */
    public static final int MESSAGE_TYPE_VIDEO_CHAT_CANCLE = 39;

    /**
     * 返回码-消息中心
     */
    public static final int MESSAGE_TYPE_MESSAGE_CENTERN = 100;
    /**
     * 教育局申请返回
     */
    public static final int MESSAGE_TYPE_APPLY_EDU_RESULT = 16;
    /**
     * 文章投稿返回
     */
    public static final int MESSAGE_TYPE_PUBLISH_ART_RESULT = 17;
    /**
     * 文章结果返回
     */
    public static final int MESSAGE_TYPE_ARTICLE_RESULT = 18;

    /**
     * 未登陆后推送结果返回
     */
    public static final int MESSAGE_TYPE_UN_LOGIN_RESULT = 19;
    /**
     * 新的视频考试结果返回
     */
    public static final int MESSAGE_TYPE_NEW_VIDEO_RESULT = 20;
    /**
     * 新的语音考试结果返回
     */
    public static final int MESSAGE_TYPE_NEW_AUDIO_RESULT = 21;

    /**
     * 宝宝圈
     */
    public static final int MESSAGE_TYPE_BABY_CIRCLE_HOME = 22;
    /**
     * 同城圈
     */
    public static final int MESSAGE_TYPE_BABY_CITY_CIRCLE = 23;
    /**
     * 同龄圈
     */
    public static final int MESSAGE_TYPE_BABY_AGE_CIRCLE = 24;
    /**
     * 同话题圈
     */
    public static final int MESSAGE_TYPE_BABY_THEME_CIRCLE = 25;

    /**
     * 同话题文章详情页
     */
    public static final int MESSAGE_TYPE_THEME_DETAIL = 26;

    public static final int MESSAGE_TYPE_CUSTOMER_SERVER = 27;

    /**
     * 文章评论消息
     */
    public static final int MESSAGE_TYPE_ARTICLE_COMMENT = 29;
    /**
     * 文章回复消息
     */
    public static final int MESSAGE_TYPE_ARTICLE_REPLY = 30;
    /**
     * 圈子评论消息
     */
    public static final int MESSAGE_TYPE_CIRCLE_COMMENT = 31;
    /**
     * 圈子回复消息
     */
    public static final int MESSAGE_TYPE_CIRCLE_REPLY = 32;

    /**
     * 退款成功
     */
    public static final int MESSAGE_REFUND_SUCCESS = 33;

    /**
     * 申请授权
     */
    public static final int MESSAGE_TYPE_APPLY_FOR_AUTHORIZATION = 11;
    /**
     * 通过授权
     */
    public static final int MESSAGE_TYPE_PASSED_AUTHORIZATION = 12;
    /**
     * 任务开始
     */
    public static final int MESSAGE_TYPE_TASK_START = 13;
    /**
     * 任务完成请求
     */
    public static final int MESSAGE_TYPE_TASK_COMPLETE_REQUEST = 14;
    /**
     *  语音消息
     */
    public static final int MESSAGE_TYPE_VOICE = 2;

    /**
     * 1001 lies outside every message type value above, so on the shared code field it cannot be
     * mistaken for a push type.
     */
    public static final int CODE_CHECK_MQTT = 1001;

    /**
     * Holds either a push message type or CODE_CHECK_MQTT.
     */
    public int code;

    /**
     * Set only by sendDecodeEvent; it is null on CODE_CHECK_MQTT events.
     */
    public String decodeString;


    /**
     * type is stored without a check, so a value outside the constants above is posted as is. For
     * example, type 38 with its extra gives an event with code 38 and that extra as decodeString.
     */
    public static void sendDecodeEvent(int type, String extra) {
        PushEvent event = new PushEvent();
        event.code = type;
        event.decodeString = extra;
        RxBus.getInstance().post(event);
    }

    /**
     * The log line is written before posting, so it appears even if nothing handles the event.
     */
    public static void sendMQTTTokenRequest() {
        LogUtils.i("sendMQTTTokenRequest");
        PushEvent event = new PushEvent();
        event.code = CODE_CHECK_MQTT;
        RxBus.getInstance().post(event);
    }
}
