package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.module.ChatMessageModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.ChatRecordResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IChatContactsConstruct;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the chat list: the last local message of every chat, and for devices with WL the
 * server's unread counts (findTalkNewInfo since the last local message).
 */
public class ChatContactsAction extends BaseAction<IChatContactsConstruct.IChatContactsView>
        implements IChatContactsConstruct.IChatContactsAction {

    public ChatContactsAction(IChatContactsConstruct.IChatContactsView view) {
        super(view);
    }

    /**
     * The map's keys are did + "_" + chat flag (1 family group, 0 single chat).
     */
    @Override
    public void loadChatMessage(final List<Device> devices) {
        final long userId = mView.getApp().getUser_2().id;
        registerSubscription("loadChatMessage", Observable.just(devices)
                .map(new Func1<List<Device>, Map<String, ChatMessage>>() {
                    @Override
                    public Map<String, ChatMessage> call(List<Device> devices) {
                        ChatMessageModule module = new ChatMessageModule();
                        Map<String, ChatMessage> map = new HashMap<>();
                        for (Device device : devices) {
                            map.put(device.did + "_1", module.queryLastChatMessage2(device.did, userId, 1));
                            if (DeviceConfigUtils.hasWL(device)) {
                                map.put(device.did + "_0", module.queryLastChatMessage2(device.did, userId, 0));
                            }
                        }
                        return map;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Map<String, ChatMessage>>() {
                    @Override
                    public void onNext(Map<String, ChatMessage> map) {
                        super.onNext(map);
                        mView.onLoadChatMessagesCallback(map);
                        for (Device device : devices) {
                            if (DeviceConfigUtils.hasWL(device)) {
                                findTalkNewInfo(device);
                            }
                        }
                    }
                }));
    }

    @Override
    public void findTalkNewInfo(final Device device) {
        final long userId = mView.getApp().getUser_2().id;
        registerSubscription("findTalkNewInfo" + device.did, Observable.just(device)
                .flatMap(new Func1<Device, Observable<ChatRecordResponse>>() {
                    @Override
                    public Observable<ChatRecordResponse> call(Device device) {
                        ChatMessage message = new ChatMessageModule().queryLastChatMessage(device.did, userId);
                        String formatDate = null;
                        if (message != null) {
                            formatDate = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", message.date);
                        }
                        return SecuritySDK.findTalkNewInfo(device.didId, device.did, userId, formatDate);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<ChatRecordResponse>(mView) {
                    @Override
                    public void onNext(ChatRecordResponse response) {
                        super.onNext(response);
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            mView.updateUnReadMsgUI(response, device);
                        }
                    }
                }));
    }
}
