/*
 * Drives the screen that creates or edits a single reminder. onCreateView fills the date and
 * content fields from the reminder the view supplies, or from a new one, and the listeners keep
 * that one Reminder object in step with the fields. The date field serves as both the display and
 * the source of the date: picker choices are written into it as text, and a watcher parses that
 * text back. The OK button validates the reminder, sends it to the device as a command, stores it
 * locally when the device accepts it, and then shows a fresh reminder list.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanlerio.model.entity.Reminder;
import com.lanlerio.model.module.ReminderModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.DeviceOutLineThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.NoNetWorkThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SendCommandFailedException;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ReminderListFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.DateTimePickerDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IReminderEditView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReminderEditAction extends BaseAction<IReminderEditView> {


    public ReminderEditAction(IReminderEditView iView) {
        super(iView);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        // A null reminder means create mode. The same null test at save time decides whether the
        // id is renewed.
        Reminder loaded = mView.getReminder();
        if (loaded == null) {
            // No reminder passed in: start a new one for the current device
            loaded = new Reminder();
            loaded.did = mView.getApp().getCurrentDevice().getDid();
            loaded.date = new Date();
            loaded.content = "";
            // Provisional id; for a new reminder it is replaced by the save time when OK is
            // pressed.
            loaded.id = System.currentTimeMillis();
            loaded.open = 1;
            loaded.status = -1;
            loaded.type = 1;
            loaded.week = "";
        }
        // Final alias so the listeners below can capture it. All of them read and write this one
        // object, so in edit mode the edits land directly on the reminder the view handed over.
        final Reminder reminder = loaded;
        mView.getDateTime().setText(DateUtils.getFormatDate(mView.getContext().getString(R.string.date_time_format), reminder.date));
        mView.getContent().setText(reminder.content);
        // Parses the displayed text back with the same format it was written in, so reminder.date
        // follows every change to the field, including those made by the picker.
        registerOnTextChangedListener(mView.getDateTime(), 200, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                reminder.date = DateUtils.parseDate(mView.getContext()
                        .getString(R.string.date_time_format), s.toString());
            }
        });
        // The picker opens at reminder.date, which the watcher above keeps current.
        registerOnClickListener(mView.getDateTime(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickerDialog dialog = new DateTimePickerDialog(mView.getContext())
                        .builder()
                        .setDate(reminder.date)
                        .setDatePickListener(new DateTimePickerDialog.DateTimePickerListener() {
                            @Override
                            public void onPicked(int year, int month, int day, int hour, int minute, int second) {
                                // Builds a fixed yyyy-MM-dd HH:mm:ss string with the year padded
                                // to four digits and the other fields to two, parses it and
                                // reformats it into the display format. Setting the field's text
                                // then fires the watcher, which updates reminder.date. The month
                                // goes in exactly as the picker passes it.
                                String dateTime = String.format(Locale.getDefault(), "%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d", year, month, day, hour, minute, second);
                                mView.getDateTime()
                                        .setText(DateUtils.getFormatDate(mView.getContext().getString(R.string.date_time_format), DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", dateTime)));
                            }
                        });
                dialog.show();
            }
        });
        registerOnClickListener(mView.getContent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is prefilled with the current content, and the watcher below trims
                // entries as they are typed.
                final PromptDialog dialog = new PromptDialog(mView.getContext()).builder()
                        .setTitle(R.string.edit_content).setMsgHint(R.string.edit_hint).setMsg(reminder.content);
                EditText editText = dialog.getEditText().getEditText();
                // Limits typed text: a string made only of CJK characters keeps at most 24
                // characters, and any other string at most 48 GBK bytes.
                editText.addTextChangedListener(new BaseTextWatcher() {
                    private int before;  //修改前EditText字数
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Length before the edit, less the characters being replaced, used to cut
                        // an over-long edit back to where it started.
                        before = editText.getText().length() - count;
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString();
                        //过滤处理中英文混合字符串
                        if(str.matches("^[\\u4E00-\\u9FA5]{0,100}$")){
                            if(s.length()>24){
                                s.delete(24,s.length());
                            }
                        }else{
                            try {
                                // GBK takes 2 bytes per CJK character and 1 per ASCII character,
                                // so 20 CJK characters plus 10 letters make 50 bytes and trigger
                                // the cut. The cut deletes from the saved before position to the
                                // end of the text.
                                byte[] byteArray = str.getBytes("GBK");
                                if(byteArray.length>48){
                                    s.delete(before,s.length());
                                }
                            } catch (UnsupportedEncodingException e) {
                                LogUtils.log("-----"+e.toString());
                            }
                        }
                    }
                });
                // The positive listener stores the value the dialog passes in both the reminder
                // and the content field, then closes the dialog itself.
                dialog.setMsgMaxLength(48).setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok,
                        new PromptDialog.PromptListener() {
                            @Override
                            public void prompt(String id) {
                                reminder.content = id;
                                mView.getContent().setText(id);
                                dialog.getDialog().dismiss();
                            }
                        }, false).show();
            }
        });

        registerOnClickListener(mView.getOk(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: the date must lie strictly
                // after now, the content must be non-empty, and its GBK form must fit in 48 bytes,
                // the same limit the edit dialog applies.
                if (reminder.date.getTime() <= System.currentTimeMillis()) {
                    LogUtils.log("------------已经过期了----------");
                    mView.showShortMessage(R.string.cannot_before_current_time);
                    return;
                }

                if (TextUtils.isEmpty(reminder.content)) {
                    mView.showShortMessage(R.string.no_empty);
                    return;
                }
                // If GBK encoding is unavailable, the array stays null and the length check is
                // skipped.
                byte[] byteArray = null;
                try {
                    byteArray = reminder.content.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    LogUtils.log("-------------GBK格式解码错误--------------");
                }
                if (byteArray != null) {
                    if (byteArray.length > 48) {
                        mView.showShortMessage(R.string.edit_hint);
                        return;
                    }
                }


                // A fresh clock-based id on every save of a new reminder; an existing reminder keeps
                // its id. The list sorts by id descending, so the latest new one appears first.
                if (mView.getReminder() == null) {
                    reminder.id = System.currentTimeMillis();
                }
                // Built from the reminder's current fields, so the command carries the id assigned
                // just above.
                final String cmd = CMDUtils.getRemindCmd(reminder);
                mView.showLoadingMsg();
                // The send runs on an io thread. The first map turns a null response into
                // NoNetWorkThrowable and each non-success code into its own throwable, so only
                // success-code responses reach the database write and onNext.
                registerSubscription("addCmd", SecuritySDK.sendCommand(cmd)
                        .map(new Func1<BaseCmdResponse, BaseCmdResponse>() {
                            @Override
                            public BaseCmdResponse call(BaseCmdResponse response) {
                                if (response == null) {
                                    throw new NoNetWorkThrowable();
                                }
                                if (response.code == ResponseConfig.CODE_LOGIN_TIMEOUT) {
                                    throw new LoginTimeOutThrowable();
                                } else if (response.code == ResponseConfig.CODE_DEVICE_OFF_LINE || response.code == ResponseConfig.CODE_DEVICE_OFF_LINE_2) {
                                    throw new DeviceOutLineThrowable();
                                } else if (response.code != ResponseConfig.CODE_SUCCESS) {
                                    throw new SendCommandFailedException(mView.getContext().getString(R.string.send_failed));
                                }

                                return response;
                            }
                        })
                        .map(new Func1<BaseCmdResponse, BaseCmdResponse>() {
                            @Override
                            public BaseCmdResponse call(BaseCmdResponse response) {
                                // Written locally only when the device returned 200 with a status
                                // other than 2 or 3, which onNext reports as failures.
                                if (response.code == ResponseConfig.CODE_SUCCESS && response.status != 2 && response.status != 3) {
                                    new ReminderModule().insertOrUpdate(reminder);
                                }
                                return response;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                            @Override
                            public void onNext(BaseCmdResponse response) {
                                // Only success codes arrive here. Status 2 and 3 are thrown as
                                // SendCommandFailedException, and RxJava's subscribe wraps this
                                // subscriber so that a throw from onNext is delivered to onError.
                                // Any other status reports success, pops the top back-stack entry
                                // and adds a new ReminderListFragment tagged list.
                                super.onNext(response);
                                if (response.code == ResponseConfig.CODE_SUCCESS) {
                                    if (response.status == 2) {
                                        throw new SendCommandFailedException(mView.getContext().getString(R.string.count_overflow));
                                    } else if (response.status == 3) {
                                        throw new SendCommandFailedException(mView.getContext().getString(R.string.other_unknow_exception));
                                    } else {
                                        mView.showShortMessage(R.string.add_sccuess);
                                        final FragmentManager fg = mView.getRxActivity().getSupportFragmentManager();
                                        fg.popBackStack();
                                        fg.beginTransaction()
                                                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left)
                                                .add(R.id.container, new ReminderListFragment(), "list").addToBackStack(null).commit();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures built in this chain carry a ready message and are shown
                                // directly. The network, login and offline throwables go to
                                // BaseNetWorkSubscriber's handling.
                                if (e instanceof SendCommandFailedException) {
                                    mView.showShortMessage(e.getMessage());
                                } else {
                                    super.onError(e);
                                }
                            }
                        }));
            }
        });
    }
}
