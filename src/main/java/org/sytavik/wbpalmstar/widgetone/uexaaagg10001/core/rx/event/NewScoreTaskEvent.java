/*
 * Score task upload request and its outcome. The request sender posts code 101 with a flag. The
 * success and fail senders post -102 or -103 with the UpLoadScoreResponse and a flag, so a flag
 * travels with both the request and the result.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import com.lanlerio.securitysdk.response.UpLoadScoreResponse;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

public class NewScoreTaskEvent extends BaseEvent {
    public static final int CODE_UPLOAD_SCORE_TASK = 101;

    /**
     * The result codes are negative, while the request code is positive.
     */
    public static final int CODE_UPLOAD_SCORE_TASK_SUCCESS = -102;
    public static final int CODE_UPLOAD_SCORE_TASK_FAIL = -103;

    /**
     * All three senders set flag; result stays null on the request event.
     */
    public int flag;
    public UpLoadScoreResponse result;

    /**
     * 通知上传积分任务
     */
    public static void sendUploadScoreEvent(int flag) {
        NewScoreTaskEvent event = new NewScoreTaskEvent();
        event.code = CODE_UPLOAD_SCORE_TASK;
        event.flag = flag;
        RxBus.getInstance().post(event);
    }

    /**
     * 上传成功之后返回数据通知
     */
    public static void uploadScoreEventSuccess(UpLoadScoreResponse response, int flag) {
        NewScoreTaskEvent event = new NewScoreTaskEvent();
        event.code = CODE_UPLOAD_SCORE_TASK_SUCCESS;
        event.result = response;
        event.flag = flag;
        RxBus.getInstance().post(event);
    }

    public static void uploadScoreEventFail(UpLoadScoreResponse response, int flag) {
        NewScoreTaskEvent event = new NewScoreTaskEvent();
        event.code = CODE_UPLOAD_SCORE_TASK_FAIL;
        event.result = response;
        event.flag = flag;
        RxBus.getInstance().post(event);
    }
}
