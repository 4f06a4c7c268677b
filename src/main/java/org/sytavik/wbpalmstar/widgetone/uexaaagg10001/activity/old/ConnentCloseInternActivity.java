/*
 * Shows the current device's name, role, avatar and online state, and offers one action whose kind
 * depends on the boolean "param" extra. When the extra is true, the device is drawn online and the
 * button calls the action's deviceinLine. When it is false, the device is drawn offline and the
 * button asks the user to confirm the device's phone number, saves it to the server and texts the
 * device a hex-encoded instruction. Sending passes a SEND_SMS permission check, shows a loading
 * indicator and arms a ten-second timeout on mHandler; SentReceiver ends the wait, shows the
 * outcome and closes the screen on success.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlerio.model.entity.BabyInfo;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.module.BabyInfoModule;
import com.lanlerio.securitysdk.response.FindDevicePhoneByMoreResponse;
import com.lanlerio.util.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.ConnentCloseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event.BabyInfoEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConnentCloseInternActivity extends BaseActivity<ConnentCloseAction> implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_role)
    TextView tvRole;
    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.tv_line)
    TextView tvLine;
    @Bind(R.id.tv_device_id)
    TextView tvDeviceId;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_device_tip)
    TextView tvDeviceTip;
    @Bind(R.id.tv_device_tip2)
    TextView tvDeviceTip2;
    @Bind(R.id.tv_intern)
    TextView tvIntern;
    @Bind(R.id.ll_comment_close)
    LinearLayout llCommentClose;
    FindDevicePhoneByMoreResponse.DevicePhoneInfo deviceNumberExist;
    /**
     * True selects the online layout and the deviceinLine path; false selects the offline layout
     * and the SMS path. It is set from the "param" extra and later by closeIntert.
     */
    private boolean isConnentInternt = false;
    BabyInfo mBabyInfo;
    /**
     * Number the SMS is sent to. It is filled from the server record or from either dialog, and
     * onPermissionsGranted reads it again after a permission prompt.
     */
    private String phone;
    SmsManager smsManager;

    @Override
    public ConnentCloseAction getAction() {
        return new ConnentCloseAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_connent_close_intern;
    }

    @Override
    public int getTitleRes() {
        // Reads the extra directly instead of the field, so the title follows the intent whether
        // or not onCreate has assigned the field yet.
        isConnentInternt = getIntent().getBooleanExtra("param", false);
        if (isConnentInternt) {
            return R.string.tv_close_intern;
        }
        return R.string.tv_conntent_intern;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smsManager = SmsManager.getDefault();
        isConnentInternt = getIntent().getBooleanExtra("param", false);

        // Each receiver unregisters itself after its first broadcast. sendSMS registers a new sent
        // receiver when the previous one is gone; the delivery registration covers one result.
        IntentFilter result = new IntentFilter(SENT_SMS_ACTION);
        // This registration and the flag set below stop sendSMS from adding a second SentReceiver
        // for the first message.
        registerReceiver(new SentReceiver(), result);
        sentReceiverActive = true;

        IntentFilter deliver = new IntentFilter(DELIVERED_SMS_ACTION);
        registerReceiver(new recipientReceive(), deliver);

        // setDate fills in name, role, avatar and state from the current device without waiting
        // for the phone number, which setDevicePhone handles.
        mAction.findDevicePhone(getApp().getCurrentDevice());
        setDate();
    }

    /**
     * Lets a caller switch the mode after startup; setDate then redraws the icon, the texts and
     * the button background for the new value.
     */
    public void closeIntert(Boolean isConnentInternt) {
        this.isConnentInternt = isConnentInternt;
        setDate();
    }

    public void setDevicePhone(FindDevicePhoneByMoreResponse.DevicePhoneInfo deviceNumberExist) {
        this.deviceNumberExist = deviceNumberExist;
        // A null or empty number opens the entry dialog instead of being shown, and phone keeps
        // its old value until the user confirms an entry.
        if (deviceNumberExist.phone == null || deviceNumberExist.phone.isEmpty()) {
            getdeviceNumberExist("设备对应的电话号码为空，请填写电话号码");
        } else {
            tvDeviceId.setText(getString(R.string.tv_phone_number, deviceNumberExist.phone));
            phone = deviceNumberExist.phone;
        }
    }

    private void getdeviceNumberExist(String s) {
        new PromptDialog(getContext()).builder()
                .setTitle(s)
                .setMsgHint("填写设备电话")
                .setMsgDigitor("0123456789")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setNegativeButton(android.R.string.cancel,null)
                .setPositiveButton(new PromptDialog.PromptListener() {
                    @Override
                    public void prompt(String result) {
                        // The entered text is stored and sent to the server as given.
                        phone = result;
                        mAction.modifyPhoneOnSever(result);
                    }

                },true) .show();
    }

    /**
     * Both branches set the same five views, so switching modes leaves no text from the other mode
     * behind.
     */
    private void setDate() {
        tvName.setText(getApp().getCurrentDevice().nickname);
        tvRole.setText(getApp().getCurrentDevice().role);
        refreshHeadImg();
        if (isConnentInternt) {
            ivLine.setImageResource(R.drawable.icon_online);
            tvLine.setText(R.string.tv_online);
            tvDeviceTip.setText(R.string.close_inern_tip);
            llCommentClose.setBackgroundResource(R.drawable.remove_bind_bg);
            tvIntern.setText(R.string.tv_close_intern);
        } else {
            ivLine.setImageResource(R.drawable.icon_offine);
            tvLine.setText(R.string.tv_offline);
            tvDeviceTip.setText(R.string.connent_intern_tip);
            llCommentClose.setBackgroundResource(R.drawable.sms_invite_bg);
            tvIntern.setText(R.string.tv_conntent_intern);
        }
    }


    private void refreshHeadImg() {
        // The database query by did runs on the io scheduler, and its result is handled on the
        // main thread, where the views are touched.
        Observable.just(getApp().getCurrentDevice()).map(new Func1<Device, BabyInfo>() {
            @Override
            public BabyInfo call(Device device) {
                BabyInfoModule babyInfoModule = new BabyInfoModule();
                return babyInfoModule.queryByDid(device.did);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BabyInfo>() {
            @Override
            public void onNext(BabyInfo babyInfo) {
                super.onNext(babyInfo);
                mBabyInfo = babyInfo;
                // A remote path with no local file posts a download request on RxBus. The image
                // loaded below still comes from local, so this call shows the default head image.
                if (babyInfo != null && !TextUtils.isEmpty(babyInfo.path) && TextUtils.isEmpty(babyInfo.local)) {
                    BabyInfoEvent babyInfoEvent = new BabyInfoEvent();
                    babyInfoEvent.code = BabyInfoEvent.CODE_DOWNLOAD;
                    babyInfoEvent.device = getApp().getCurrentDevice();
                    babyInfoEvent.obj = babyInfo;
                    RxBus.getInstance().post(babyInfoEvent);
                }
                Glide
                        .with(getContext())
                        .load(babyInfo != null ? babyInfo.local : "")
                        .bitmapTransform(new CropCircleTransformation(getContext()))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(R.drawable.ic_old_head_img)
                        .error(R.drawable.ic_old_head_img)
                        .into(ivHead);
            }
        });
    }

    @OnClick(R.id.ll_comment_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_comment_close:
                // The true mode goes straight to the action; the false mode has to confirm the
                // number before any SMS is sent.
                if (isConnentInternt) {
                    mAction.deviceinLine();
                } else {
                    confirmPhone("确认设备号码");
                }
                break;
        }
    }

    public void confirmPhone(String s) {
        new PromptDialog(getContext()).builder()
                .setTitle(s)
                .setMsg(phone)
                .setMsgDigitor("0123456789")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setNegativeButton(android.R.string.cancel,null)
                .setPositiveButton(new PromptDialog.PromptListener() {
                    @Override
                    public void prompt(String result) {
                        // An empty entry does nothing. Otherwise the steps run in order: store the
                        // number, push it to the server, check the SIM, then send, so the SMS goes
                        // to the number just confirmed.
                        if (!TextUtils.isEmpty(result)) {
                            phone = result;
                            mAction.modifyPhoneOnSever(result);
                            judgeSimState();
                            Sms(phone, getInstruction());
                        }
                    }

                },true) .show();
    }

    /**
     * Only logs when the SIM reports ready; it returns nothing and does not stop the send that
     * follows.
     */
    public void judgeSimState() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        if (simState == TelephonyManager.SIM_STATE_READY) {
            Log.e("SIM_STATE_READY", "SIM_STATE_READY");
        }
    }


    public String getInstruction() {
        // For did 123 this builds CS*+123*LEN*REGISTER,LOGIN and passes it through
        // StringUtils.toHexString before it becomes the SMS body.
        String instruction = "CS*+" + getApp().getCurrentDevice().did + "*LEN*REGISTER,LOGIN";
        return StringUtils.toHexString(instruction);
    }

    /**
     * These action strings are shared by the PendingIntents in sendSMS and the IntentFilters in
     * onCreate. They must match, or the results never reach the receivers.
     */
    public String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    String DELIVERED_SMS_ACTION="DELIVERED_SMS_ACTION";
    /**
     * True while a SentReceiver is registered; SentReceiver clears it after unregistering itself.
     */
    private boolean sentReceiverActive = false;
    private void sendSMS(String phone, String smsbody) {
        if (!sentReceiverActive) {
            registerReceiver(new SentReceiver(), new IntentFilter(SENT_SMS_ACTION));
            sentReceiverActive = true;
        }
        SmsManager smsManager = SmsManager.getDefault();
        Intent deliver = new Intent(DELIVERED_SMS_ACTION);
        // Request code 0 and a fixed action mean repeated calls describe the same PendingIntent to
        // the system. FLAG_ONE_SHOT lets the sent intent fire only once.
        PendingIntent recipient = PendingIntent.getBroadcast(this, 0, deliver, 0);
        Intent result = new Intent(SENT_SMS_ACTION);
        int flags;
        flags = PendingIntent.FLAG_ONE_SHOT;
        PendingIntent sent = PendingIntent.getBroadcast(this, 0, result, flags);
        // With a null service-center address the platform default is used. The send result and the
        // delivery report come back as the two broadcasts built above.
        smsManager.sendTextMessage(phone, null, smsbody, sent, recipient);
    }

    private class SentReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any send result ends the wait: the loading indicator closes and the pending timeout
            // message is removed, so its failure toast never appears.
            closeLoadingMsg();
            mHandler.removeMessages(1);
            if(intent.getAction().equals(SENT_SMS_ACTION)){
                // Success closes the screen, and the three listed error codes show a failure
                // toast. Any other code, such as RESULT_ERROR_NO_SERVICE, shows nothing.
                switch (getResultCode()){
                    case Activity.RESULT_OK:
                        Toast.makeText(context,"发送成功,请稍等2~3分钟下拉刷新查询设备网络状态",Toast.LENGTH_LONG).show();
                        closeLoadingMsg();
                        finish();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(context,"短信发送失败",Toast.LENGTH_SHORT).show();
                        closeLoadingMsg();
                        break;

                }
            }
            // Unregistering and clearing the flag let the next sendSMS register a fresh receiver.
            context.unregisterReceiver(this);
            sentReceiverActive = false;
        }
    }

    private class recipientReceive extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context,"收信人已经成功接收",Toast.LENGTH_SHORT).show();

            context.unregisterReceiver(this);
        }
    }

    public void Sms(String phone, String smsbody) {
        // With the permission granted, the send starts at once. Without it, a request goes out
        // with code 102 and sending resumes in onPermissionsGranted, which rebuilds the body from
        // getInstruction and the phone field instead of using smsbody.
        String[] perms = {android.Manifest.permission.SEND_SMS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            showLoadingMsg();
            sendSMS(phone, smsbody);
            // run only queues the delayed timeout message and returns at once.
            smsTimeoutTask.run();
            Log.e("whj", "call");
        } else {

            Log.e("whj", "call");// Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "打电话的权限", 102, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        //EasyPermissions pass results to listener here
    }

    /**
     * Returns false only for SIM_STATE_ABSENT and SIM_STATE_UNKNOWN. Any other state, for example
     * SIM_STATE_PIN_REQUIRED, counts as having a card.
     */
    public static boolean ishasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        Log.d("whj", result ? "有SIM卡" : "无SIM卡");
        return result;
    }

    /**
     * Message 1 is the SMS timeout. If SentReceiver has not removed it within ten seconds, the
     * loading indicator closes and a retry toast appears.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    closeLoadingMsg();
                    ToastUtils.showLong("发送失败,请重试(如有虚拟流量卡,请先关闭再重新发送)");
                    break;
            }
        }
    };

    Runnable smsTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Waits 10000 ms. Each run queues another message 1, and removeMessages(1) in
            // SentReceiver clears all of them.
            mHandler.sendEmptyMessageDelayed(1, 10000);
        }
    };

    /**
     * Continues the send that Sms put off, with the same loading indicator and timeout steps.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e("whj", "权限允许了");
        showLoadingMsg();
        sendSMS(phone, getInstruction());
        smsTimeoutTask.run();
    }

    /**
     * A denial only logs; no SMS is sent and no message is shown.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e("whj", "权限拒绝了");
    }
}
