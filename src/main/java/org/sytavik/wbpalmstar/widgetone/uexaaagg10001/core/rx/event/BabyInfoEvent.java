/*
 * Baby information events typed to BabyInfo, posted through RxBus. The head-image updated and
 * downloaded events carry only a code. The find request carries a Device in the inherited device
 * field, and the find response carries the BabyInfo in the inherited obj field, so a subscriber
 * must read the field that matches the code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

/**
 * 宝贝信息事件
 */
public class BabyInfoEvent extends BaseEvent<BabyInfo> {

    /**
     * CODE_DOWNLOAD has no sender in this class; each of the other four codes has one.
     */
    public static final int CODE_DOWNLOAD = 101;
    public static final int CODE_DOWNLOAD_RESPONSE = 102;
    public static final int CODE_HEADIMG_UPDATED = 103;
    public static final int CODE_FIND_BABY_INFO = 104;
    public static final int CODE_FIND_BABY_INFO_RESPONSE = 105;

    /**
     * 通知  头像更新
     */
    public static void sendHeadImgUpdatedEvent() {
        BabyInfoEvent event = new BabyInfoEvent();
        event.code = BabyInfoEvent.CODE_HEADIMG_UPDATED;
        RxBus.getInstance().post(event);
    }

    /**
     * 通知  下载完成
     */
    public static void sendHeadImgDownloadedEvent() {
        BabyInfoEvent event = new BabyInfoEvent();
        event.code = BabyInfoEvent.CODE_DOWNLOAD_RESPONSE;
        RxBus.getInstance().post(event);
    }

    /**
     * 宝贝信息请求
     */
    public static void sendFindBabyInfoRequest(Device device) {
        BabyInfoEvent event = new BabyInfoEvent();
        event.code = BabyInfoEvent.CODE_FIND_BABY_INFO;
        event.device = device;
        RxBus.getInstance().post(event);
    }

    /**
     * 宝贝信息返回
     */
    public static void sendFindBabyInfoResponse(BabyInfo babyInfo) {
        BabyInfoEvent event = new BabyInfoEvent();
        event.code = BabyInfoEvent.CODE_FIND_BABY_INFO_RESPONSE;
        // obj is the BabyInfo-typed payload from BaseEvent; this sender does not assign device.
        event.obj = babyInfo;
        RxBus.getInstance().post(event);
    }
}
