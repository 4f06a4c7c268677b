/*
 * Handles Xiaomi push callbacks. Pass-through and arrived messages are parsed and re-sent inside
 * the app, command results are logged with their arguments kept in fields, and a successful
 * registration forwards the regId through HuaWeiPushEvent. onMsgReceived decodes the JSON payload
 * into Notify and decodes the first message body as Notify.MessageBody. It fires a config-update
 * event when upConfig is 1, then sends the raw JSON as an ordered broadcast. Click and
 * registration-result callbacks only log.
 */
package com.lanlerio.push.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlerio.util.GsonUtil;
import com.lanlerio.util.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.HuaWeiPushEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.ConfigEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Notify;

/**
 * 小米推送消息接收类，继承PushMessageReceiver。
 */
public class XiaoMiMessageReceiver extends PushMessageReceiver {
    /**
     * These hold the last reported results of push commands; they are written only in
     * onCommandResult and read only for its log line.
     */
    private String mRegId;
    private String mAlias;
    private String mAccount;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;

    private static final String DATA = "DATA";

    private static final String INTENT_ACTION_NEW_MESSAGE = "intent_action_new_message";

    /**
     * 推送消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceiveMessage(context, message);
        LogUtils.d("onReceivePassThroughMessage is called. " + message.toString());
        // Pass-through messages and arrived notifications both go through onMsgReceived, so either
        // kind can trigger the config refresh and the rebroadcast.
        onMsgReceived(context, message.getContent());
    }

    /**
     * 用户点击通知时触发
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // A click is only logged; nothing is parsed or broadcast here.
        super.onNotificationMessageClicked(context, message);
        LogUtils.d("onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtils.d("onReceivePassThroughMessage is called. " + "title = " + message.getTitle() + ", desc = " + message.getDescription() + ", msgId = " + message.getMessageId());
        //CP可以自己解析消息内容，然后做相应的处理
        String content = message.getContent();
        onMsgReceived(context, content);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        LogUtils.d("onReceivePassThroughMessage is called. " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read by position with bounds checks, so a missing one becomes null; for
        // example, a list holding one id gives cmdArg1 that id and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        String log = "";
        // Each branch treats result code 0 as success, stores the first argument in the matching
        // field and builds the log text; on failure it logs the reason instead.
        if ("register".equals(command)) { //注册
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                log = "注册小米推送成功， mRegId = " + mRegId;
                // The registration id goes to the same event class that carries the Huawei token.
                HuaWeiPushEvent.sendXiaoMiRegIdEvent(cmdArg1);
            } else {
                log = "注册小米推送失败";
            }
        } else if ("set-alias".equals(command)) { // 设置别名
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
                log = "注册小米别名成功， mAlias = " + mAlias;
            } else {
                log = "注册小米别名失败 = " + message.getReason();
            }
        } else if ("unset-alias".equals(command)) { //消除别名
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
                log = "消除小米别名成功， mAlias = " + mAlias;
            } else {
                log = "消除小米别名失败 = " + message.getReason();
            }
        } else if ("set-account".equals(command)) { //设置推送账号
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
                log = "设置小米推送账号成功， mAlias = " + mAccount;
            } else {
                log = "设置小米推送账号失败 = " + message.getReason();
            }
        } else if ("unset-account".equals(command)) { //消除Account
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
                log = "消除小米Account成功， mAccount = " + mAccount;
            } else {
                log = "消除小米Account失败 = " + message.getReason();
            }
        } else if ("subscribe-topic".equals(command)) { //设置mTopic
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
                log = "设置小米mTopic成功， mTopic = " + mTopic;
            } else {
                log = "设置小米mTopic失败 = " + message.getReason();
            }
        } else if ("unsubscibe-topic".equals(command)) { //清除mTopic
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
                log = "清除小米mTopic成功， mTopic = " + mTopic;
            } else {
                log = "消除小米mTopic失败 = " + message.getReason();
            }
        } else if ("accept-time".equals(command)) { //设置接受时间
            // Accept-time is the only command that uses the second argument, stored as the end of
            // the window.
            if (message.getResultCode() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = "设置小米推送接受时间，" + " mStartTime = " + mStartTime + ", mEndTime = " + mEndTime;
            } else {
                log = "设置小米推送接受时间失败 = " + message.getReason();
            }
        } else {
            // Commands that match no branch log only the reason text.
            log = message.getReason();
        }
        LogUtils.d("小米推送 log = " + log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // The registration result is only logged here; the regId is stored and forwarded in the
        // register branch of onCommandResult.
        super.onReceiveRegisterResult(context, message);
        LogUtils.d("onReceivePassThroughMessage is called. " + message.toString());
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
    }

    /**
     * 小米推送消息处理
     */
    private void onMsgReceived(Context context, String result) {
        // Follows the same steps as the Huawei receiver: parse Notify, parse the first message
        // body again, send the config event when upConfig is 1, then rebroadcast the raw JSON. Any
        // parse failure, including an empty message list, is printed and ends the call without a
        // broadcast.
        if (!TextUtils.isEmpty(result)) {
            try {
                Notify notify = GsonUtil.jsonString2Obj(result, Notify.class);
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
                // The ordered broadcast reaches only receivers that hold a permission named after
                // the package.
                context.sendOrderedBroadcast(intent, context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
