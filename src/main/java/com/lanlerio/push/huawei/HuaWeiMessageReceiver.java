/*
 * Receives Huawei push callbacks: the token is forwarded through HuaWeiPushEvent, and pass-through
 * payloads are decoded as UTF-8 and handed to onMsgReceived. That method parses the JSON into
 * Notify and parses the first message's body into Notify.MessageBody. It sends a config-update
 * event when upConfig is 1, then rebroadcasts the raw JSON with a fixed action. Notification
 * clicks are logged before the event goes to the base class, and connection state is only logged.
 */
package com.lanlerio.push.huawei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.lanlerio.util.GsonUtil;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HuaWeiPushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.ConfigEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Notify;

/**
 * 华为PUSH消息透传广播接收类，继承com.huawei.hms.support.api.push#PushReceiver。
 */
public class HuaWeiMessageReceiver extends PushReceiver {
    /**
     * The extra key and action match those in XiaoMiMessageReceiver, so broadcasts from either
     * provider carry the same action and extra key.
     */
    private static final String DATA = "DATA";
    private static final String INTENT_ACTION_NEW_MESSAGE = "intent_action_new_message";


    /**
     * 接收华为PUSH的token。
     *
     * @param context 应用上下文Context
     * @param token   华为PUSH方获取到的token值
     * @param bundle  bundle中包含token（String类型）
     */
    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        LogUtils.d("-----华为推送token = " + token + "---------");
        HuaWeiPushEvent.sendHuaWeiTokenEvent(token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // Decoding and handling errors are printed and swallowed, and false is returned either
        // way.
        try {
            String content = new String(msg, "UTF-8");
            LogUtils.d("\"-----华为推送收到PUSH透传消息,消息内容为:" + content);
            onMsgReceived(context, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // Falls back to 0 when the bundle carries no pushNotifyId.
            int notifyId = extras.getInt("pushNotifyId", 0);
            LogUtils.d("-----华为推送 收到通知栏消息点击事件,notifyId = " + notifyId);
        }
        String content = extras.getString("pushMsg");
        super.onEvent(context, event, extras);
    }


    @Override
    public void onPushState(Context context, boolean pushState) {
        LogUtils.d("-----华为推送连接状态，HMS connect pushState = " + pushState + "---------");
    }

    /**
     * 华为推送消息处理
     */
    private void onMsgReceived(Context context, String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                Notify notify = GsonUtil.jsonString2Obj(result, Notify.class);
                // The first message's body is itself a JSON string and is parsed a second time; an
                // empty messageList throws, the exception is caught below, and no broadcast goes
                // out.
                Notify.MessageBody messageBody =
                        GsonUtil.jsonString2Obj(notify.messageList.get(0).body,
                                Notify.MessageBody.class);

                //更新app配置
                if (messageBody.upConfig == 1) {
                    LogUtils.i("----------------更新APP配置--------------------");
                    ConfigEvent.sendConfigEvent(ConfigEvent.CODE_UP_CONFIG);
                }

                Intent intent = new Intent();
                intent.setAction(INTENT_ACTION_NEW_MESSAGE);
                intent.putExtra(DATA, result);
                // The package name is passed as the receiver permission, so only receivers that
                // hold a permission of that name get the raw JSON.
                context.sendOrderedBroadcast(intent, context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
