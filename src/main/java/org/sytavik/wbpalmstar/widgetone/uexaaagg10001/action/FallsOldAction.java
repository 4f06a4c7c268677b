package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.view.View;
import android.widget.CompoundButton;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.FallsReminder;
import com.lanlerio.model.module.FallsReminderModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.FindFallsReminderResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IFallsOldView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 跌倒提醒与跌倒呼叫两个开关：先显示本地保存的状态，再以服务器的为准；每次切换都提交两项
 */
public class FallsOldAction extends BaseAction<IFallsOldView> implements CompoundButton.OnCheckedChangeListener {

    private final FallsReminderModule mModule = new FallsReminderModule();

    public FallsOldAction(IFallsOldView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mView.getRemind().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.getSwitchCompat().toggle();
            }
        });
        mView.getFalls().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.getSwitchCalls().toggle();
            }
        });
        Device device = mView.getApp().getCurrentDevice();
        showReminder(mModule.queryByDid(device.did));
        registerSubscription("findTumbleSwitch", SecuritySDK.findTumbleSwitch(device.did, mView.getApp().getUser_2().id)
                .map(new NetWorkMap<FindFallsReminderResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<FindFallsReminderResponse>(mView) {
                    @Override
                    public void onNext(FindFallsReminderResponse response) {
                        if (response.status == ResponseConfig.STATUS_SUCCESS && response.data != null) {
                            save(response.data);
                        }
                        showReminder(mModule.queryByDid(mView.getApp().getCurrentDevice().did));
                    }
                }));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final byte warn = (byte) (mView.getSwitchCompat().isChecked() ? 1 : 0);
        final byte call = (byte) (mView.getSwitchCalls().isChecked() ? 1 : 0);
        mView.showLoadingMsg();
        registerSubscription("setTumbleSwitch", SecuritySDK.setTumbleSwitch(mView.getApp().getCurrentDevice().did, mView.getApp().getUser_2().id, warn, call)
                .map(new NetWorkMap<FindFallsReminderResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<FindFallsReminderResponse>(mView) {
                    @Override
                    public void onNext(FindFallsReminderResponse response) {
                        mView.closeLoadingMsg();
                        if (response.status == ResponseConfig.STATUS_SUCCESS) {
                            FallsReminder reminder = new FallsReminder();
                            reminder.warn_flag = warn;
                            reminder.call_flag = call;
                            save(reminder);
                            mView.showShortMessage(R.string.setting_successed);
                        } else {
                            mView.showShortMessage(response.message);
                        }
                        showReminder(mModule.queryByDid(mView.getApp().getCurrentDevice().did));
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.closeLoadingMsg();
                        super.onError(e);
                        showReminder(mModule.queryByDid(mView.getApp().getCurrentDevice().did));
                    }
                }));
    }

    private void save(FallsReminder reminder) {
        reminder.did = mView.getApp().getCurrentDevice().did;
        mModule.insertOrUpdate(reminder);
    }

    /**
     * 开关的监听在设置状态之后才挂上，显示状态不会再次提交
     */
    private void showReminder(FallsReminder reminder) {
        mView.getSwitchCompat().setOnCheckedChangeListener(null);
        mView.getSwitchCalls().setOnCheckedChangeListener(null);
        mView.getSwitchCompat().setChecked(reminder != null && reminder.warn_flag != 0);
        mView.getSwitchCalls().setChecked(reminder != null && reminder.call_flag != 0);
        mView.getSwitchCompat().setOnCheckedChangeListener(this);
        mView.getSwitchCalls().setOnCheckedChangeListener(this);
    }
}
