/*
 * Sign-in lookup and member-change events, kept outside BaseEvent with their own code field. The
 * query sender posts a bare request, and the success and fail senders attach the NewScoreResponse.
 * The member-change sender reuses this class with a separate code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import com.lanlerio.securitysdk.response.NewScoreResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

/**
 * 通知查询签到信息
 */
public class FindSignInfoEvent {
    /**
     * All four codes are negative, running from -117 down to -120, and no two are equal.
     */
    public static final int CODE_FIND_SIGN_INFO = -117;
    public static final int CODE_FIND_SIGN_INFO_SUCCESS = -118;
    public static final int CODE_FIND_SIGN_INFO_FAIL = -119;

    // 成员变化
    public static final int CODE_MEMBER_CHANGE = -120;

    /**
     * Filled only by the success and fail senders; it is null for query and member-change events.
     */
    public NewScoreResponse response;

    public int code;

    /**
     * 通知查询签到信息
     */
    public static void findSignInfoEvent() {
        FindSignInfoEvent event = new FindSignInfoEvent();
        event.code = CODE_FIND_SIGN_INFO;
        RxBus.getInstance().post(event);
    }

    public static void findSignInfoEventSuccess(NewScoreResponse response) {
        FindSignInfoEvent event = new FindSignInfoEvent();
        event.code = CODE_FIND_SIGN_INFO_SUCCESS;
        event.response = response;
        RxBus.getInstance().post(event);
    }

    public static void findSignInfoEventFail(NewScoreResponse response) {
        FindSignInfoEvent event = new FindSignInfoEvent();
        event.code = CODE_FIND_SIGN_INFO_FAIL;
        event.response = response;
        RxBus.getInstance().post(event);
    }

    /**
     * 通知成员变化
     */
    public static void findMemberChangeEvent() {
        FindSignInfoEvent event = new FindSignInfoEvent();
        event.code = CODE_MEMBER_CHANGE;
        RxBus.getInstance().post(event);
    }
}
