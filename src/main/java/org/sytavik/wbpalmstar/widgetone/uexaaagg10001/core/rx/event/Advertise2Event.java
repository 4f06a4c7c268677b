/*
 * Carries advertisement upload and update events over RxBus. The upload sender takes both the ad
 * and the code from its caller. The update sender fixes the code to CODE_NOTIFY_UPDATED and
 * attaches no ad.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import com.lanlerio.model.entity.Advertise2;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

public class Advertise2Event extends BaseEvent {

    public static final int CODE_UPLOAD_SHOW = 1001;
    public static final int CODE_UPLOAD_CLICK = 1002;
    public static final int CODE_NOTIFY_UPDATED = 1003;
    /**
     * 当前广告
     */
    public Advertise2 adv;

    /**
     * 发送上传广告点击事件，显示事件
     *
     * @param adv
     * @param code
     */
    public static void sendUploadEvent(Advertise2 adv, int code) {
        // The code is stored as given with no range check, so CODE_UPLOAD_SHOW, CODE_UPLOAD_CLICK
        // or any other int reaches subscribers.
        Advertise2Event event = new Advertise2Event();
        event.code = code;
        event.adv = adv;
        RxBus.getInstance().post(event);
    }

    /**
     * 广告更新通知
     */
    public static void sendNotifyAdvertise2Update() {
        // adv stays null on update events.
        Advertise2Event event = new Advertise2Event();
        event.code = CODE_NOTIFY_UPDATED;
        RxBus.getInstance().post(event);
    }
}
