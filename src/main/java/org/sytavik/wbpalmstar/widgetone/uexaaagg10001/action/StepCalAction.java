/*
 * Runs the step-counting settings screen for the current device. It keeps one shared HealthSet in
 * mSetting, filled first from the local database and then from a network refresh, and draws it
 * into the view. Dialogs let the user edit weight, step length, daily target and three time slots.
 * Each edit is sent through SecuritySDK, and on a success status the screen fetches the setting
 * again. Time-slot edits and the on/off switch both go through updateStepTime, which sends a
 * device command first and uploads the setting only after that command reports success.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.method.DialerKeyListener;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.HealthSet;
import com.lanlerio.model.module.HealthSetModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.Callback;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action.HealthActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.fragment.ShellDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.OnTimePickerClickListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IStepCalView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Binds to an IStepCalView and does all view work in subscriber callbacks that observe on the
 * Android main thread.
 */
public class StepCalAction extends BaseAction<IStepCalView> {

    /**
     * Last known step setting, or null until the local query or network refresh delivers one.
     * Every dialog reads its initial value from it, and every upload takes its id from it, falling
     * back to 0 (or -1 in the switch path) when it is null.
     */
    private HealthSet mSetting;

    public StepCalAction(IStepCalView iView) {
        super(iView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 设置老款手表显示步数目标
        if (DeviceMode.isOldModel(mView.getApp().getCurrentDevice().model)) {
            mView.getTargetLayout().setVisibility(View.VISIBLE);
        } else {
            mView.getTargetLayout().setVisibility(View.GONE);
        }
        // While mSetting is still null, this fills the view with placeholders: zeros, an unchecked
        // switch and the default time slot.
        updateSettingUI(mSetting);
        registerOnClickListener(mView.getTimeLayout(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStepCalTimeSlot();
            }
        });
        registerOnClickListener(mView.getStepLayout(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStepCalStepLength();
            }
        });
        registerOnClickListener(mView.getWeightLayout(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStepCalStepWeight();
            }
        });
        registerOnClickListener(mView.getTargetLayout(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStepTarget();
            }
        });
        // The listener returns true for every event, so the checkbox never toggles itself. Only
        // ACTION_DOWN starts switchStepOpen, and the visible toggle happens later through its
        // callback, after the server reports success.
        RxViewUtils.registerOnTouchListener(mView.getCbSwitch(), new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchStepOpen();
                }
                return true;
            }
        });
        mView.getRefreshLayout().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                findHealthSettingInfo();
            }
        });

        // Reads the cached setting for this device's did on an io thread. The result is applied
        // only if the network refresh has not already filled mSetting, and a null row is ignored.
        registerSubscription(Observable.just(mView.getApp().getCurrentDevice())
                .map(new Func1<Device, HealthSet>() {
                    @Override
                    public HealthSet call(Device device) {
                        return new HealthSetModule().queryByDid(device.did);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HealthSet>() {
                    @Override
                    public void onNext(HealthSet healthSet) {
                        super.onNext(healthSet);
                        if (mSetting == null && healthSet != null) {
                            mSetting = healthSet;
                            updateSettingUI(mSetting);
                        }
                    }
                }));
        // Triggers the refresh listener above, so the network fetch runs as soon as the screen
        // opens.
        mView.getRefreshLayout().autoRefresh();
    }
    
    /**
     * Fetches the setting from the network under the key "findHealthSettingInfo". onNext only
     * stores the value. The UI is redrawn and the refresh spinner stopped on either completion or
     * error, so after a failure the view shows whatever mSetting held before.
     */
    private void findHealthSettingInfo() {
        registerSubscription("findHealthSettingInfo", HealthActionModule.findHealthSet(mView.getApp().getCurrentDevice())
                .subscribe(new BaseSubscriber<HealthSet>() {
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
     * Renders a setting into the view, or placeholders when it is null. An invalid steptime1 is
     * replaced by the default slot string on the object itself, so later dialogs and summaries
     * read the default instead of the bad value. The switch is checked only when stepopen equals
     * HealthSet.OPEN.
     */
    private void updateSettingUI(HealthSet setting) {
        if (setting == null) {
            mView.getCbSwitch().setChecked(false);
            mView.getTvWeight().setText("0");
            mView.getTvTimeSlot().setText(R.string.default_time_slot_value);
            mView.getTvStepLength().setText("0");
            mView.getTarget().setText("0");
        } else {
            if (!StringUtils.verifyTimeSlot(setting.steptime1)) {
                setting.steptime1 = mView.getContext().getString(R.string.default_time_slot_value);
            }
            mView.getTarget().setText(String.valueOf(setting.targetstep));
            mView.getCbSwitch().setChecked(setting.stepopen == HealthSet.OPEN);
            mView.getTvStepLength().setText(String.valueOf(setting.stepover));
            mView.getTvWeight().setText(String.valueOf(setting.weight));
            mView.getTvTimeSlot().setText(setting.steptime1);
        }
    }

    /**
     * 更新体重
     */
    public void showStepCalStepWeight() {
        // The prompt is prefilled with the current weight, or "0" when no setting is loaded yet.
        final PromptDialog prompt = new PromptDialog(mView.getContext()).builder()
                .setTitle(R.string.weight_)
                .setNegativeButton(R.string.cancel,
                        null)
                .setMsg(String.valueOf(mSetting != null ? mSetting.weight : "0"));

        final CommonEditBox editText = prompt.getEditText();
        // Input is limited to three characters and to digits only. The filter array keeps
        // rejecting non-digits even with the dialer key listener set below, so the parse later
        // mainly fails on empty input.
        editText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3),
                DigitsKeyListener.getInstance("0123456789")});
        editText.getEditText().setKeyListener(DialerKeyListener.getInstance());

        prompt.setPositiveButton(R.string.ok,
                new PromptDialog.PromptListener() {
                    @Override
                    public void prompt(String msg) {
                        LogUtils.log("-------------计步体重更新： " + msg);
                        try {
                            final int value = Integer.valueOf(msg);
                            // Only 10 to 99 is accepted. For example, 9 or 120 shows the error and
                            // keeps the dialog open, while 65 goes on to the upload.
                            if (value < 10 || value > 99) {
                                editText.setError(mView.getContext()
                                        .getString(R.string.step_cal_error_weight));
                                return;
                            }
                            // The dialog is handed over so it is dismissed only after the server
                            // reports success.
                            updateStepWeight(value, prompt.getDialog());
                        } catch (Exception e) {
                            LogUtils.log("-------------更新体重");
                            editText.setError(mView.getContext()
                                    .getString(R.string.step_cal_error_weight));
                        }
                    }
                });
        prompt.show();
    }

    /**
     * Uploads the weight for the current device, using setting id 0 when nothing is loaded. The
     * server message is shown whatever the status. On success it fetches the setting again,
     * patches the local copy and label at once so the screen does not wait for that fetch, and
     * closes the dialog. On a failure status the dialog stays open.
     */
    private void updateStepWeight(final int value, final Dialog dialog) {
        mView.showLoadingMsg();
        String didId = mView.getApp().getCurrentDevice().getDidId();
        String did = mView.getApp().getCurrentDevice().getDid();
        long id = mSetting != null ? mSetting.id : 0L;
        registerSubscription("updateStepWeight", SecuritySDK.upHealthStepWeight(didId, did, id, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.showShortMessage(baseResponse.message);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            findHealthSettingInfo();
                            if (mSetting != null) {
                                mSetting.weight = value;
                            }
                            mView.getTvWeight().setText(String.valueOf(value));
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }));
    }

    /**
     * 更新计步目标
     */
    private void showStepTarget() {
        // Same prompt pattern as the weight dialog, prefilled from targetstep.
        final PromptDialog prompt = new PromptDialog(mView.getContext()).builder()
                .setTitle(R.string.target)
                .setNegativeButton(R.string.cancel,
                        null)
                .setMsg(String.valueOf(mSetting != null ? mSetting.targetstep : "0"));

        final CommonEditBox editText = prompt.getEditText();
        // Six digits are allowed here because the target may reach 100000.
        editText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),
                DigitsKeyListener.getInstance("0123456789")});
        editText.getEditText().setKeyListener(DialerKeyListener.getInstance());

        prompt.setPositiveButton(R.string.ok,
                new PromptDialog.PromptListener() {
                    @Override
                    public void prompt(String msg) {
                        LogUtils.log("-------------计步目标更新： " + msg);
                        try {
                            final int value = Integer.valueOf(msg);
                            // Accepts 1000 to 100000. For example, 999 and 999999 both fit the
                            // input filter but are rejected here.
                            if (value < 1000 || value > 100000) {
                                editText.setError(mView.getContext()
                                        .getString(R.string.step_cal_error_target));
                                return;
                            }
                            updateStepTarget(value, prompt.getDialog());
                        } catch (Exception e) {
                            LogUtils.log("-------------更新体重");
                            editText.setError(mView.getContext()
                                    .getString(R.string.step_cal_error_target));
                        }
                    }
                });
        prompt.show();
    }

    /**
     * Mirrors updateStepWeight for the step target. On success it fetches the setting again,
     * updates targetstep and the target label, and closes the dialog.
     */
    private void updateStepTarget(final int value, final Dialog dialog) {
        mView.showLoadingMsg();
        String didId = mView.getApp().getCurrentDevice().getDidId();
        String did = mView.getApp().getCurrentDevice().getDid();
        long id = mSetting != null ? mSetting.id : 0L;
        registerSubscription("updateStepWeight", SecuritySDK.upHealthStepTarget(didId, did, id, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.showShortMessage(baseResponse.message);
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            findHealthSettingInfo();
                            if (mSetting != null) {
                                mSetting.targetstep = value;
                            }
                            mView.getTarget().setText(String.valueOf(value));
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }));
    }
    
    /**
     * 显示时间段设置弹窗
     */
    public void showStepCalTimeSlot() {
        // Builds a dialog with three begin/end pairs of time buttons, each with its own
        // OnTimePickerClickListener.
        View rootView = LayoutInflater.from(mView.getContext())
                .inflate(R.layout.view_step_time_slot, null, false);

        final Button begin01 = rootView.findViewById(R.id.step_time_slot_begin_01);
        final Button end01 = rootView.findViewById(R.id.step_time_slot_end_01);
        final Button begin02 = rootView.findViewById(R.id.step_time_slot_begin_02);
        final Button end02 = rootView.findViewById(R.id.step_time_slot_end_02);
        final Button begin03 = rootView.findViewById(R.id.step_time_slot_begin_03);
        final Button end03 = rootView.findViewById(R.id.step_time_slot_end_03);

        begin01.setOnClickListener(new OnTimePickerClickListener());
        end01.setOnClickListener(new OnTimePickerClickListener());
        begin02.setOnClickListener(new OnTimePickerClickListener());
        end02.setOnClickListener(new OnTimePickerClickListener());
        begin03.setOnClickListener(new OnTimePickerClickListener());
        end03.setOnClickListener(new OnTimePickerClickListener());

        // Stored slots have the form "HH:mm-HH:mm". The begin time is characters 0 to 5 and the
        // end time follows the separator at index 5. For example, "08:00-12:30" gives "08:00" and
        // "12:30". A slot that fails verifyTimeSlot shows the default on both buttons.
        if (mSetting != null) {
            if (StringUtils.verifyTimeSlot(mSetting.steptime1)) {
                begin01.setText(mSetting.steptime1.substring(0, 5));
                end01.setText(mSetting.steptime1.substring(6));
            } else {
                begin01.setText(R.string.default_hour_min);
                end01.setText(R.string.default_hour_min);
            }
            if (StringUtils.verifyTimeSlot(mSetting.steptime2)) {
                begin02.setText(mSetting.steptime2.substring(0, 5));
                end02.setText(mSetting.steptime2.substring(6));
            } else {
                begin02.setText(R.string.default_hour_min);
                end02.setText(R.string.default_hour_min);
            }
            if (StringUtils.verifyTimeSlot(mSetting.steptime3)) {
                begin03.setText(mSetting.steptime3.substring(0, 5));
                end03.setText(mSetting.steptime3.substring(6));
            } else {
                begin03.setText(R.string.default_hour_min);
                end03.setText(R.string.default_hour_min);
            }
        } else {
            begin01.setText(R.string.default_hour_min);
            end01.setText(R.string.default_hour_min);
            begin02.setText(R.string.default_hour_min);
            end02.setText(R.string.default_hour_min);
            begin03.setText(R.string.default_hour_min);
            end03.setText(R.string.default_hour_min);
        }

        // Confirming passes the button texts, as shown, to updateStepTime with no listener, so the
        // default slot upload runs. The callback closes the dialog only after a success status.
        final ShellDialogFragment shellDialogFragment = new ShellDialogFragment();
        shellDialogFragment.setContentView(mView.getContext().getString(R.string.time_slot), rootView);
        shellDialogFragment.show(mView.getSupportFragmentManager(), "StepTime");
        shellDialogFragment.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStepTime(begin01.getText().toString().trim(),
                        end01.getText().toString().trim(),
                        begin02.getText().toString().trim(),
                        end02.getText().toString().trim(),
                        begin03.getText().toString().trim(),
                        end03.getText().toString().trim(), new Callback() {
                            @Override
                            public void call() {
                                shellDialogFragment.dismiss();
                            }
                        }, null);
            }
        });
    }

    /**
     * Step-length prompt, with the same three-digit input and 10 to 99 range as the weight prompt.
     */
    public void showStepCalStepLength() {
        final PromptDialog prompt = new PromptDialog(mView.getContext()).builder()
                .setTitle(R.string.step_length)
                .setNegativeButton(R.string.cancel,
                        null)
                .setMsg(String.valueOf(mSetting != null ? mSetting.stepover : "0"));

        final CommonEditBox editText = prompt.getEditText();
        editText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3),
                DigitsKeyListener.getInstance("0123456789")});
        editText.getEditText().setKeyListener(DialerKeyListener.getInstance());

        prompt.setPositiveButton(R.string.ok,
                new PromptDialog.PromptListener() {
                    @Override
                    public void prompt(String msg) {
                        LogUtils.log("-------------计步步距更新： " + msg);
                        try {
                            final int value = Integer.valueOf(msg);
                            if (value < 10 || value > 99) {
                                editText.setError(mView.getContext()
                                        .getString(R.string.step_cal_error_step_over));
                                return;
                            }
                            updateStepOver(value, prompt.getDialog());
                        } catch (Exception e) {
                            LogUtils.log("-------------更新步距");
                            editText.setError(mView.getContext()
                                    .getString(R.string.step_cal_error_step_over));
                        }
                    }
                });
        prompt.show();
    }

    /**
     * Uploads the step length. Unlike the weight and target updates, it writes the new value into
     * mSetting and the label before checking the status, so the label shows it even on a failure
     * status. Only success fetches the setting again and closes the dialog.
     */
    private void updateStepOver(final int stepOver, final Dialog fragment) {
        mView.showLoadingMsg();
        String didId = mView.getApp().getCurrentDevice().getDidId();
        String did = mView.getApp().getCurrentDevice().getDid();
        long id = mSetting != null ? mSetting.id : 0L;
        registerSubscription("updateStepOver", SecuritySDK.upHealthStepOver(didId, did, id, stepOver)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.showShortMessage(baseResponse.message);
                        if (mSetting != null) {
                            mSetting.stepover = stepOver;
                        }
                        mView.getTvStepLength().setText(String.valueOf(stepOver));
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            findHealthSettingInfo();
                            if (fragment != null) {
                                fragment.dismiss();
                            }
                        }
                    }
                }));
    }

    /**
     * Normalises each time, checks the order within each slot, sends the slot command to the
     * device, and then chains an upload. With no listener, that upload is the three slot strings.
     * With a listener, it is whatever the listener returns.
     */
    private void updateStepTime(String oBegin01, String oEnd01,
                                String oBegin02, String oEnd02,
                                String oBegin03, String oEnd03,
                                final Callback callback, final OnSendSuccessListener listener) {
        // Any text that does not match REG_TIME becomes the default hour:minute string, so the
        // comparisons below always get a usable value.
        oBegin01 = verify(oBegin01);
        oEnd01 = verify(oEnd01);
        oBegin02 = verify(oBegin02);
        oEnd02 = verify(oEnd02);
        oBegin03 = verify(oBegin03);
        oEnd03 = verify(oEnd03);

        // A slot fails only when its begin time is later than its end time. Equal times pass,
        // which is how the all-"00:00" slots sent when the switch is turned off get through.
        if (DateUtils.compareDateTimeMillions("HH:mm", oBegin01, oEnd01) > 0) {
            mView.showShortMessage(R.string.begin_time_later_than_end_time);
            return;
        }
        if (DateUtils.compareDateTimeMillions("HH:mm", oBegin02, oEnd02) > 0) {
            mView.showShortMessage(R.string.begin_time_later_than_end_time);
            return;
        }
        if (DateUtils.compareDateTimeMillions("HH:mm", oBegin03, oEnd03) > 0) {
            mView.showShortMessage(R.string.begin_time_later_than_end_time);
            return;
        }
        mView.showLoadingMsg();

        // The parameters were reassigned above, so they are copied into finals that the anonymous
        // classes below can capture.
        final String begin01 = oBegin01;
        final String end01 = oEnd01;
        final String begin02 = oBegin02;
        final String end02 = oEnd02;
        final String begin03 = oBegin03;
        final String end03 = oEnd03;

        String cmd = CMDUtils.getStepTimeCmd(mView.getApp().getCurrentDevice().getDid(),
                begin01, end01, begin02, end02, begin03, end03);

        // For example, "08:00" and "12:30" become "08:00-12:30", the same form that
        // showStepCalTimeSlot splits again.
        final String timeSlot1 = begin01 + "-" + end01;
        final String timeSlot2 = begin02 + "-" + end02;
        final String timeSlot3 = begin03 + "-" + end03;

        registerSubscription("updateStepTime", SecuritySDK.sendCommand(cmd)
                .map(new CommandNetWorkMap<>())
                .flatMap(new Func1<BaseCmdResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseCmdResponse cmdResponse) {
                        // A device reply with a code other than success throws here, so the upload
                        // never runs and the subscriber's error path handles it instead of onNext.
                        if (cmdResponse.code != ResponseConfig.CODE_SUCCESS) {
                            throw new RuntimeException();
                        }
                        if (listener == null) {
                            return SecuritySDK.upHealthSetInfo(mView.getApp().getCurrentDevice().getDidId(),
                                    mView.getApp().getCurrentDevice().getDid(),
                                    mSetting != null ? mSetting.id : 0L,
                                    timeSlot1, timeSlot2, timeSlot3);
                        } else {
                            return listener.updateStep();
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        mView.showShortMessage(baseResponse.message);
                        String timSlot;
                        // The new slots are stored locally whatever the returned status. Only the
                        // first slot is shown in the summary label.
                        if (mSetting != null) {
                            mSetting.steptime1 = timeSlot1;
                            mSetting.steptime2 = timeSlot2;
                            mSetting.steptime3 = timeSlot3;
                        }
                        timSlot = timeSlot1;
                        mView.getTvTimeSlot().setText(timSlot);
                        // Fetching again and running the callback, which closes the dialog or
                        // toggles the switch, happen only on a success status.
                        if (baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
                            findHealthSettingInfo();
                            if (callback != null) {
                                callback.call();
                            }
                        }
                    }
                }));
    }

    /**
     * Switching off sends all-zero slots and then uploads HealthSet.CLOSE. Switching on resends
     * the stored slots and uploads HealthSet.OPEN. The checkbox is toggled by the callback only
     * after the chain reports success, and its current checked state decides the direction.
     */
    public void switchStepOpen() {
        final Callback callback = new Callback() {
            @Override
            public void call() {
                mView.getCbSwitch().toggle();
            }
        };

        if (mView.getCbSwitch().isChecked()) {
            updateStepTime("00:00", "00:00",
                    "00:00", "00:00",
                    "00:00", "00:00", callback, new OnSendSuccessListener() {
                        @Override
                        public Observable<BaseResponse> updateStep() {
                            return SecuritySDK.upHealthSetInfo(mView.getApp().getCurrentDevice().getDidId(),
                                    mView.getApp().getCurrentDevice().getDid(),
                                    mSetting != null ? mSetting.id : -1L, HealthSet.CLOSE);
                        }
                    });
        } else {
            if (mSetting != null) {
                // Each saved slot is split back into begin and end. Any slot that fails
                // verifyTimeSlot is sent as "00:00" to "00:00".
                updateStepTime(StringUtils.verifyTimeSlot(mSetting.steptime1) ? mSetting.steptime1.substring(0, 5) : "00:00",
                        StringUtils.verifyTimeSlot(mSetting.steptime1) ? mSetting.steptime1.substring(6) : "00:00",
                        StringUtils.verifyTimeSlot(mSetting.steptime2) ? mSetting.steptime2.substring(0, 5) : "00:00",
                        StringUtils.verifyTimeSlot(mSetting.steptime2) ? mSetting.steptime2.substring(6) : "00:00",
                        StringUtils.verifyTimeSlot(mSetting.steptime3) ? mSetting.steptime3.substring(0, 5) : "00:00",
                        StringUtils.verifyTimeSlot(mSetting.steptime3) ? mSetting.steptime3.substring(6) : "00:00", callback,
                        new OnSendSuccessListener() {
                            @Override
                            public Observable<BaseResponse> updateStep() {
                                return SecuritySDK.upHealthSetInfo(mView.getApp().getCurrentDevice().getDidId(),
                                        mView.getApp().getCurrentDevice().getDid(),
                                        mSetting != null ? mSetting.id : -1L, HealthSet.OPEN);
                            }
                        });
            } else {
                // With nothing loaded, switching on sends all-zero slots and uploads OPEN with id
                // -1.
                updateStepTime("00:00", "00:00",
                        "00:00", "00:00",
                        "00:00", "00:00",
                        callback, new OnSendSuccessListener() {
                            @Override
                            public Observable<BaseResponse> updateStep() {
                                return SecuritySDK.upHealthSetInfo(mView.getApp().getCurrentDevice().getDidId(),
                                        mView.getApp().getCurrentDevice().getDid(),
                                        mSetting != null ? mSetting.id : -1L, HealthSet.OPEN);
                            }
                        });
            }
        }

    }

    /**
     * Returns the value unchanged when it matches StringUtils.REG_TIME, and otherwise returns the
     * default_hour_min string.
     */
    private String verify(String value) {
        if (StringUtils.matches(StringUtils.REG_TIME, value)) {
            return value;
        }
        return mView.getContext().getString(R.string.default_hour_min);
    }

    /**
     * Supplies the upload that runs after a successful device command, replacing the default slot
     * upload in updateStepTime. switchStepOpen uses it to send the open or closed state.
     */
    public interface OnSendSuccessListener {
        Observable<BaseResponse> updateStep();
    }
}
