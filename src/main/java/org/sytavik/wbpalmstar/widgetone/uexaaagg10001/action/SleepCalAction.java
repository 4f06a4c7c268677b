/*
 * Backs the sleep-time screen, showing whether a sleep period is switched on and its begin-end
 * slot, and letting the user change both. On create it shows defaults, loads a stored HealthSet
 * for the current device from the local module on an IO thread, then starts a network refresh that
 * replaces mSetting. Each change, from the switch or the slot dialog, first sends a command to the
 * device and uploads the setting to the server only after a success code. The switch, slot text
 * and mSetting change only when that upload reports success.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.model.module.HealthSetModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.HealthActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment.ShellDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.OnTimePickerClickListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISleepCalView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SleepCalAction extends BaseAction<ISleepCalView> {

    /**
     * Last known sleep setting for the current device. It stays null until the local query or the
     * network refresh supplies one, and its id and stored slot are read when sending changes.
     */
    private HealthSet mSetting;

    public SleepCalAction(ISleepCalView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Resets the switch and slot text to defaults so nothing stale shows before any setting
        // loads.
        updateSettingUI(null);
        RxViewUtils.registerOnTouchListener(mView.getCbSwitch(), new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns true for every event, so the switch never toggles itself;
                // its state flips only in updateSettingInfo after the server accepts the change.
                // Acting on ACTION_DOWN alone sends one request per tap.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if (mView.getCbSwitch().isChecked()){
                        // Switching off passes nulls, which sends 00:00 to 00:00 to the device and
                        // a null slot to the server, so the stored slot and its text are left as
                        // they are.
                        updateSettingInfo(null,null,!mView.getCbSwitch().isChecked(), null);
                    }else {
                        // Switching on reuses the stored slot when it passes the check, splitting
                        // e.g. 22:00-07:30 at fixed positions into 22:00 and 07:30; otherwise both
                        // ends are 00:00.
                        boolean validSlot = mSetting != null && StringUtils.verifyTimeSlot(mSetting.sleeptime);
                        updateSettingInfo(validSlot ? mSetting.sleeptime.substring(0, 5):"00:00",validSlot ? mSetting.sleeptime.substring(6):"00:00",!mView.getCbSwitch().isChecked(), null);
                    }
                }
                return true;
            }
        });
        registerOnClickListener(mView.getTimeLayout(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSleepCalTimeSlot();
            }
        });
        mView.getRefreshLayout().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                findHealthSetInfo();
            }
        });
        // The cached setting is applied only while mSetting is still null, so a network result
        // that arrived first is not overwritten by the local copy.
        registerSubscription(Observable.just(mView.getApp().getCurrentDevice()).map(new Func1<Device, HealthSet>() {
            @Override
            public HealthSet call(Device device) {
                return new HealthSetModule().queryByDid(device.did);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<HealthSet>(){
            @Override
            public void onNext(HealthSet healthSet) {
                super.onNext(healthSet);
                if (mSetting == null && healthSet != null){
                    mSetting = healthSet;
                    updateSettingUI(mSetting);
                }
            }
        }));
        // Opens with a refresh; the listener above routes refreshes to findHealthSetInfo.
        mView.getRefreshLayout().autoRefresh();
    }

    /**
     * Fetches the setting from the network and keeps whatever it emits in mSetting. On completion
     * or error it stops the refresh spinner and redraws from mSetting, which after an error may
     * still be the locally cached value.
     */
    private void findHealthSetInfo(){
        registerSubscription("findHealthSettingInfo", HealthActionModule.findHealthSet(mView.getApp().getCurrentDevice()).subscribe(new BaseSubscriber<HealthSet>(){
            @Override
            public void onNext(HealthSet healthSet) {
                super.onNext(healthSet);
                mSetting = healthSet;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getRefreshLayout().finishRefresh();
                updateSettingUI(mSetting);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.getRefreshLayout().finishRefresh();
                updateSettingUI(mSetting);
            }
        }));
    }

    /**
     * Saves in two stages, device command then server upload, with checkedStatus as the target
     * switch state and beginTime/endTime as HH:mm strings or null. dialogFragment, if given, is
     * dismissed only on success, so a failed save leaves the slot dialog open for another try.
     */
    private void updateSettingInfo(String beginTime, String endTime, final boolean checkedStatus, final ShellDialogFragment dialogFragment){
        mView.showLoadingMsg();
        final String timeSlot;
        // When switching off, the device always gets 00:00 for both ends. When switching on, each
        // time passes through verify, which replaces a malformed value with the default string
        // resource.
        String cmd = CMDUtils.getUpSleepTimeCmd(mView.getApp().getCurrentDevice().getDid(),checkedStatus ? verify(beginTime) : "00:00",checkedStatus ? verify(endTime) : "00:00");
        // The server gets a slot only when both ends are present, joined as begin-end, e.g. 22:00
        // and 07:30 give 22:00-07:30.
        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)){
            timeSlot = null;
        }else {
            timeSlot = beginTime + "-" +endTime;
        }
        mView.showLoadingMsg();
        registerSubscription("updateSettingInfo", SecuritySDK.sendCommand(cmd).map(new CommandNetWorkMap<>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseCmdResponse response) {
                        // A non-success device reply throws, which ends the chain through the
                        // subscriber's error path so the server is not updated.
                        if (response.code != ResponseConfig.CODE_SUCCESS) throw new RuntimeException();
                        // With no loaded setting the id sent is 0.
                        return SecuritySDK.upHealthSleepInfo(mView.getApp().getCurrentDevice().getDidId(),mView.getApp().getCurrentDevice().getDid(),mSetting != null ? mSetting.id : 0L,timeSlot,checkedStatus ? (int) HealthSet.OPEN : (int) HealthSet.CLOSE);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView){
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                mView.showShortMessage(response.message);
                // Only a success status updates the local copy, slot text, switch and dialog; the
                // response message is shown either way.
                if (response.status == ResponseConfig.STATUS_SUCCESS){
                    if (mSetting != null){
                        mSetting.sleepopen = checkedStatus ? (int) HealthSet.OPEN : (int) HealthSet.CLOSE;
                        // The stored slot changes only for a well-formed slot, so switching off
                        // keeps the previous one.
                        if (StringUtils.verifyTimeSlot(timeSlot)){
                            mSetting.sleeptime = timeSlot;
                        }
                    }
                    if (!TextUtils.isEmpty(timeSlot)) mView.getTvTimeSlot().setText(timeSlot);
                    mView.getCbSwitch().setChecked(checkedStatus);
                    if(dialogFragment != null) dialogFragment.dismiss();
                }
            }
        }));
    }

    /**
     * Returns the time unchanged if it matches the time pattern, otherwise the default hour-minute
     * string from resources.
     */
    private String verify(String time){
        if (StringUtils.matches(StringUtils.REG_TIME, time)){
            return time;
        }else {
            return mView.getContext().getString(R.string.default_hour_min);
        }
    }

    /**
     * Draws the switch and slot text from a setting. Null, or a slot failing the check, falls back
     * to the default slot text, and null also turns the switch off.
     */
    private void updateSettingUI(final HealthSet setting){
        if (setting == null){
            mView.getCbSwitch().setChecked(false);
            mView.getTvTimeSlot().setText(R.string.default_time_slot_value);
        }else {
            mView.getCbSwitch().setChecked(setting.sleepopen == HealthSet.OPEN);
            if (StringUtils.verifyTimeSlot(setting.sleeptime)){
                mView.getTvTimeSlot().setText(setting.sleeptime);
            }else {
                mView.getTvTimeSlot().setText(R.string.default_time_slot_value);
            }
        }
    }

    private boolean verify(String startTime, String endTime){
        return DateUtils.compareDateTimeMillions("HH:mm",startTime,endTime) < 0 || ("00:00".equals(startTime) && "00:00".equals(endTime));
    }

    /**
     * Shows a dialog with begin and end buttons, each opening a time picker, prefilled from the
     * stored slot when it is valid. Confirming always saves with the switch on, passing the
     * trimmed button texts and the dialog so it closes after a successful save.
     */
    public void showSleepCalTimeSlot(){
        final ShellDialogFragment mShellDialogFragment;
        mShellDialogFragment = new ShellDialogFragment();
        View container = LayoutInflater.from(mView.getContext()).inflate(R.layout.view_sleep_time_slot, null, false);
        final Button mBtnBeginTime = (Button) container.findViewById(R.id.sleep_time_slot_begin_01);
        final Button mBtnEndTime = (Button) container.findViewById(R.id.sleep_time_slot_end_01);
        mShellDialogFragment.setContentView(mView.getContext().getString(R.string.time_slot), container);
        mBtnBeginTime.setOnClickListener(new OnTimePickerClickListener());
        mBtnEndTime.setOnClickListener(new OnTimePickerClickListener());
        if (mSetting != null && StringUtils.verifyTimeSlot(mSetting.sleeptime)){
            mBtnBeginTime.setText(mSetting.sleeptime.substring(0, 5));
            mBtnEndTime.setText(mSetting.sleeptime.substring(6));
        }
        mShellDialogFragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSettingInfo(mBtnBeginTime.getText().toString().trim(),mBtnEndTime.getText().toString().trim(), true, mShellDialogFragment);
            }
        });
        mShellDialogFragment.show(mView.getSupportFragmentManager(), "SLEEPTIME");
    }
}
